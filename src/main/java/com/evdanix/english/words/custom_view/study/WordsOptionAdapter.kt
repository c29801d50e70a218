/*
 * Turns a QuestionState into one QuestionOptionState per option, pairing each option with the
 * AnswerPart whose userAnswer.data equals it. updateState produces that list and submits it.
 * bindItem pushes the answer flags into the data-binding layout and drives right or wrong
 * annotation animations through AnimCache. For a checked item, it also plays a sound once when the
 * settings allow it. Each created holder is wrapped in WordsOptionItemViewHolder, and its clicks
 * are routed to the listeners the base adapter holds.
 */
package com.evdanix.english.words.custom_view.study

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import anim.AnimCache
import anim.QuestionOptionState
import app.viewmodel.findChildView
import app.words2.BindingVariables
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.word_study.QuestionOption
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.view_bean.AnswerPart
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.SubmitStatus

/**
 * desc   : 选项选择 adapter
 *
 */
internal class WordsOptionAdapter(
    private val mSoundPool: WordsPlayer,
    context: Context,
    diffCallback: QuestionOptionDiffCallback = QuestionOptionDiffCallback()
) : SimpleDataBindingAdapter<QuestionOptionState, ViewDataBinding>(
    context,
    R.layout.words_item_question_option,
    diffCallback
) {

    /**
     * Answer parts from the last updateState, cleared and refilled on each call so lookups see
     * only the current question's answers.
     */
    private val optionStates = mutableListOf<AnswerPart>()

    private val spViewModel by SPViewModel.lazyViewModel()

    private fun findOptionState(option: QuestionOption): AnswerPart? {
        // Returns the first matching part, so with duplicate matches the earlier one wins; null
        // means the option has no answer.
        return optionStates.firstOrNull { it.userAnswer.data == option }
    }

    private fun onItemClick(wrapperHolder: WordsOptionItemViewHolder, view: View) {
        itemClickListener?.let {
            val pos = wrapperHolder.adapterPosition
            // The position is NO_POSITION while the item is being removed or a layout is pending;
            // the click is ignored then.
            if (pos == RecyclerView.NO_POSITION) return
            it.invoke(getItem(pos), pos)
        }
    }

    /**
     * Returns true, consuming the long click, only when a listener exists and the position is
     * valid.
     */
    private fun onItemLongClick(wrapperHolder: WordsOptionItemViewHolder, view: View): Boolean {
        itemLongClickListener?.let {
            val pos = wrapperHolder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return false
            it.invoke(getItem(pos), pos)
            return true
        }
        return false
    }

    private val animationHelper = AnimCache<QuestionOptionState>()

    fun release(){
        animationHelper.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The superclass builds the binding holder; only its itemView is kept inside the wrapper,
        // so the holders RecyclerView gets back in bindItem are WordsOptionItemViewHolder.
        return super.onCreateViewHolder(parent, viewType).let {
            val wrapperHolder = WordsOptionItemViewHolder(it)
            wrapperHolder.itemView.setOnClickListener {
                onItemClick(wrapperHolder, it)
            }
            wrapperHolder.itemView.setOnLongClickListener {
                onItemLongClick(wrapperHolder, it)
            }
            wrapperHolder
        }
    }

    override fun bindItem(
        binding: ViewDataBinding?,
        item: QuestionOptionState,
        holder: RecyclerView.ViewHolder
    ) {
        val answerPart = item.answer
        // The adapter position serves as the key for the AnimCache calls below.
        val pos = holder.adapterPosition
        val hasAnswer = answerPart != null
        // With no answer, submitting and isCorrect are both false.
        val submitting = answerPart?.status == SubmitStatus.SUBMITTING
        val isCorrect = answerPart?.correct == true
        binding?.setVariable(BindingVariables.option, item.questionOption)
        binding?.setVariable(BindingVariables.hasAnswer, hasAnswer)
        binding?.setVariable(BindingVariables.submitting, submitting)
        binding?.setVariable(BindingVariables.isCorrect, isCorrect)

        val rightAnnotationView =
            binding?.root?.findViewById<ImageView>(R.id.iv_right_anim)
        val errorAnnotationView =
            binding?.root?.findViewById<ImageView>(R.id.iv_wrong_anim)

        // An answered option rebinds the annotation that matches its correctness. An unanswered
        // one cancels both, so a recycled row does not keep an animation from another item.
        if (answerPart != null) {
            animationHelper.rebind(if (answerPart.correct) rightAnnotationView else errorAnnotationView, pos, item)
        } else {
            animationHelper.cancel(rightAnnotationView, pos, item)
            animationHelper.cancel(errorAnnotationView, pos, item)
        }

        // The sound option of the settings.
        val spIsSoundEnable = spViewModel.optionSoundEnable.value
        // isChecked is a one-shot flag, reset below after use, so a later rebind of the same item
        // does not replay the animation or sound. Because isCorrect is false when there is no
        // answer, a checked item without an answer takes the wrong branch.
        if (item.isChecked) {
            if (isCorrect) {
                animationHelper.playRight(rightAnnotationView, pos, item)
                if (spIsSoundEnable) {
                    mSoundPool.playResource(R.raw.cet_ability_evalution_right4)
                }
            } else {
                animationHelper.playWrong(errorAnnotationView, pos, item)
                if (spIsSoundEnable) {
                    mSoundPool.playResource(R.raw.cet_ability_evalution_wrong3)
                }
            }
            item.isChecked = false
        }

        if (holder is WordsOptionItemViewHolder) {
            holder.setOptionItem(item)
        }

        // The layout must contain an ImageView with id iv_loading whose drawable is an
        // AnimationDrawable; otherwise the casts below throw. The animation is started on every
        // bind.
        val loadingView = binding?.root?.findChildView { it.id == R.id.iv_loading }
        val animatable = (loadingView as ImageView).drawable as AnimationDrawable
        animatable.start()
    }

    override fun submitList(list: List<QuestionOptionState>?) {
        // Replaces each non-null answer with a new AnswerPart holding the same four fields, so
        // items do not share AnswerPart instances with the QuestionState; null answers and a null
        // list pass through unchanged.
        list?.forEach { item ->
            item.answer = item.answer?.let { answerPart ->
                AnswerPart(
                    answerPart.userAnswer,
                    answerPart.inputType,
                    answerPart.correct,
                    answerPart.status
                )
            }
        }
        super.submitList(list)
    }

    fun updateState(questionState: QuestionState) {
        // optionStates must be refilled before the mapping below, because findOptionState reads
        // it.
        optionStates.clear()
        optionStates.addAll(questionState.answerSet.parts)

        // Example: for options A, B, C with an answer part only for B, the result is (A, null),
        // (B, part for B), (C, null).
        val state = questionState.questionSource.options.map {
            QuestionOptionState(it, findOptionState(it))
        }
        submitList(state)
    }
}
