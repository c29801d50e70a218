/*
 * Binds the room's member list. Each Selection2 item supplies a member, read through getItem, and
 * a number, read through getSelectedIndex. A bind fills the name, shows the number only when it is
 * positive, and sets a click listener that passes that row's member on. role and mode come from
 * the constructor and are only read back through their getters.
 */
package com.bokecc.room.ui.view.userList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.Selection2;

import com.bokecc.room.ui.R;
import com.bokecc.room.ui.view.adapter.BaseRecycleAdapter;
import com.bokecc.room.ui.view.menu.MenuTopView;

import data.model.RecordItem;

/**
 * Rows of the room's member list: the member's name and, for the sorted managers, their number. A click on
 * a row goes to the listener with the member.
 */
public class RoomUserAdapter extends BaseRecycleAdapter<RoomUserAdapter.UserViewHolder, Selection2> {

    /** Role of the user who looks at the list (0 teacher, else a student). */
    private final int role;
    /** Kind of list shown (0 = all members). */
    private final int mode;
    /**
     * May be null; a click then does nothing.
     */
    private final MenuTopView.OnUserListListener listener;

    public RoomUserAdapter(Context context, int role, int mode, MenuTopView.OnUserListListener listener) {
        super(context);
        this.role = role;
        this.mode = mode;
        this.listener = listener;
    }

    public int getRole() {
        return role;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.room_user_item_layout;
    }

    @Override
    public UserViewHolder createViewHolder(View v, int viewType) {
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final Selection2 selection = items.get(position);
        // May be null. The name then shows empty, and a click still passes the null on.
        final RecordItem user = selection.getItem();
        holder.nameView.setText(user == null ? "" : user.getName());
        // Only an index above 0 is shown, so 0 or a negative value hides the number. The else
        // branch is needed because holders are reused: without it, a row could keep the number of
        // the member it showed before.
        if (selection.getSelectedIndex() > 0) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(String.valueOf(selection.getSelectedIndex()));
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that it holds this row's member. A listener from
        // an earlier bind of the same holder would report the wrong member.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
    }

    final class UserViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView nameView;
        private final TextView indexView;

        UserViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.id_user_item_name);
            indexView = (TextView) view.findViewById(R.id.id_user_item_index);
        }
    }
}
