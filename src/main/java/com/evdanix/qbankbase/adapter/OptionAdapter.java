/*
 * A RecyclerView adapter that binds each Title.Option to a qbank_item_select_option row and
 * colours the chosen rows. Choices are kept as strings from valueOf and matched by string
 * equality. setUserAnswers preloads them from saved answers, and choose updates them on a tap.
 * After each tap, choose redraws every row and, when a listener is set, sends it a freshly built
 * answer list.
 */
package com.evdanix.qbankbase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a choice question. A tap (while clickable) selects an option; question type 2
 * (multiple choice) toggles options, the other types keep one. The chosen options go to the
 * listener as answers (the option's name, else its text).
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    public interface OptionAdapterListener {
        void onAnswersChanged(ArrayList<Title.Answer> answers);
    }

    private final List<Title.Option> options;
    private final Context context;
    private int questionType;
    /**
     * Fixed at construction; when false, rows still show saved choices, but taps are ignored.
     */
    private final boolean clickable;
    /**
     * Holds values in the order they were chosen, which is also the order of the answers sent to
     * the listener.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private OptionAdapterListener listener;

    public OptionAdapter(List<Title.Option> options, Context context, int questionType, boolean clickable) {
        this.options = options;
        this.context = context;
        this.questionType = questionType;
        this.clickable = clickable;
    }

    public void setOptionAdapterListener(OptionAdapterListener listener) {
        this.listener = listener;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
        notifyDataSetChanged();
    }

    /** shows these answers as chosen (none when null) */
    public void setUserAnswers(List<Title.Answer> answers) {
        chosen.clear();
        if (answers != null) {
            for (Title.Answer a : answers) {
                // Null and empty answers are skipped, so they never mark a row.
                if (a != null && !TextUtils.isEmpty(a.getAnswer())) chosen.add(a.getAnswer());
            }
        }
        notifyDataSetChanged();
    }

    static String valueOf(Title.Option option) {
        // Options without a name are matched by their text. Two such options with the same text
        // show as chosen together.
        return TextUtils.isEmpty(option.getOptionName()) ? option.getOptionDes() : option.getOptionName();
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.qbank_item_select_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        final Title.Option option = options.get(position);
        String name = option.getOptionName();
        // Shows "A. text" when the option has a name, otherwise the text alone.
        holder.text.setText(TextUtils.isEmpty(name) ? option.getOptionDes() : name + ". " + option.getOptionDes());
        boolean isChosen = chosen.contains(valueOf(option));
        holder.itemView.setSelected(isChosen);
        holder.text.setTextColor(isChosen ? Color.parseColor("#1A8CFF") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable) return;
                // Uses the option captured at this bind, so a recycled row acts for the option it
                // currently shows.
                choose(valueOf(option));
            }
        });
    }

    void choose(String value) {
        if (questionType == 2) {
            // remove returns false when the value is absent, so one call toggles it. For example,
            // [A] plus a tap on C gives [A, C], then a tap on A gives [C].
            if (!chosen.remove(value)) chosen.add(value);
        } else {
            // Single choice replaces the selection; tapping the chosen option again keeps it
            // chosen.
            chosen.clear();
            chosen.add(value);
        }
        notifyDataSetChanged();
        if (listener != null) {
            // Built anew on each tap, so in multiple choice the listener receives an empty list
            // once the last option is toggled off.
            ArrayList<Title.Answer> answers = new ArrayList<>();
            for (String c : chosen) {
                Title.Answer answer = new Title.Answer();
                answer.setAnswer(c);
                answers.add(answer);
            }
            listener.onAnswersChanged(answers);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView text;

        OptionHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.qbank_option_tv);
        }
    }
}
