/*
 * Shows the room's members in a dialog, ordered so that level-0 members come first, then the
 * sorted admin group, then everyone else. The constructor shows the dialog, which runs onCreate to
 * inflate the layout and build the adapter, and then asks the classroom client for the list.
 * refreshUsers takes a list pushed from outside instead. Both paths rebuild userList through
 * fillUsers, set the member-count title and notify the adapter that was given userList.
 */
package room.userlist;

import app.model.Selection2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;

import com.bokecc.room.ui.R;
import com.bokecc.sskt.base.ClassroomClient;
import com.bokecc.room.ui.view.menu.MenuTopView;
import com.bokecc.room.ui.view.userList.RoomUserAdapter;
import com.bokecc.room.ui.view.widget.RecycleViewDivider;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import data.model.RecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.bokecc.sskt.base.CCAtlasCallBack;

@NBSInstrumented
public class RoomUserListDialog  extends BaseDialog implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private RoomUserAdapter userAdapter;
    /**
     * fillUsers clears and refills this list in place, then the adapter is notified; the field is
     * never reassigned.
     */
    private List<Selection2> userList = new ArrayList<Selection2>();;
    //用户列表监听
    private MenuTopView.OnUserListListener listener;

    private TextView titleView;

    public RoomUserListDialog(Context context, MenuTopView.OnUserListListener listener){
        super(context);
        this.context=context;
        this.listener= listener;
        // loadUsers calls show() when the dialog is not showing. On a Dialog the first show runs
        // onCreate, so titleView and userAdapter exist before the callback uses them.
        loadUsers();
    }

    private void initViews() {
        titleView= (TextView) findViewById(R.id.id_list_title);
        findViewById(R.id.id_list_back).setOnClickListener(this);

        // The adapter gets the client's current role and the listener passed to the constructor.
        userAdapter = new RoomUserAdapter(context, ClassroomClient.getInstance().getRole(), 0, listener);
        userAdapter.setDatas(userList);

        recyclerView = (RecyclerView) findViewById(R.id.user_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int divider_color=Color.parseColor("#E8E8E8");
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,1, divider_color,0,0,1));
        recyclerView.setAdapter(userAdapter);
        // This replaces the listener set a few lines above on the same view, so a back tap is
        // handled here.
        findViewById(R.id.id_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Null or empty input returns before clearing, so the previous list stays in place. Example:
     * A(level 0), B(total 1, tag "5"), C(level 2), D(level 0), E(total 2, tag "3") leave [D, A, C]
     * with pos 2 after the loop. The admins sort to [E, B] with indexes 1 and 2, and the merge
     * gives [D, A, E, B, C].
     */
    private void fillUsers(ArrayList<RecordItem> recordItems){
        if (recordItems == null || recordItems.size() <= 0){
            return;
        }
        userList.clear();
        ArrayList<Selection2> adminList=new ArrayList<>();
        int pos=0;
        for (RecordItem obj : recordItems) {
            Selection2 selection = new Selection2();
            selection.setItem(obj);
            // Entries with getTotal 1 or 2 form the admin group and are kept apart until it is
            // sorted.
            if (obj.getTotal()==1 || obj.getTotal() ==2) {
                adminList.add(selection);
            } else {
                if(obj.getLevel()==0) {
                    // Level-0 entries are inserted at the front, so they end up in reverse order
                    // of arrival. pos counts them, which marks where the admins go.
                    userList.add(0,selection);
                    pos++;
                }
                else
                    userList.add(selection);
            }

        }
        //管理员进行排序
        Collections.sort(adminList, new UserOrderComparator());
        // Indexes are 1-based positions within the sorted admin group.
        int index=1;
        for (Selection2 obj: adminList) {
            obj.setSelectedIndex(index);
            index ++;
        }

        //合并排序好的列表
        userList.addAll(pos,adminList);
    }

    public void loadUsers() {
        if (!isShowing()) {
            show();
        }
        ClassroomClient.getInstance().getUserList(new CCAtlasCallBack<ArrayList<RecordItem>>() {
            @Override
            public void onSuccess(ArrayList<RecordItem> recordItems) {
                fillUsers(recordItems);
                // The title counts all received records, and every record is placed in userList.
                titleView.setText(recordItems.size()+"个成员");
                userAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, and the dialog keeps whatever it showed before.
            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    //刷新用户
    public void refreshUsers(ArrayList<RecordItem> recordItems) {
        fillUsers(recordItems);
        titleView.setText(recordItems.size()+"个成员");
        userAdapter.notifyDataSetChanged();
        // The data is bound before the dialog is shown again, so it reappears already up to date.
        if (!isShowing()){
            show();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.id_list_back) {
            dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.view_user_list_layout);
        // Outside taps do not close the dialog. Because onKey returns false, default key handling
        // still runs, so the back key still cancels it.
        setCanceledOnTouchOutside(false);
        super.setupDialog(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        initViews();
    }

}
