/*
 * Tests the delivery-address form of an existing order. The setup puts an order in the stub server
 * for a user set straight into the login helper, and `open` starts the form on that order. The
 * first test fills the fields, takes the region picker's preset, and saves. It then checks that
 * the address reaches the server order and that a local order row keeps the joined region text.
 * The second test checks that a short phone number stops the save before any request.
 */
package com.evdanix.cet.activity.banji;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.HomeTiles.withText;
import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evdanix.cet.database.local.dao.LocalOrderDao;
import com.evdanix.cet.entity.forum.LocalOrder;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet4.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.ForumGoodsEndpoints;
import stubserver.GoodsOrderEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/** The delivery address form of an order: a region from the picker and the fields go to the order and are kept. */
@RunWith(RobolectricTestRunner.class)
public class WriteUserExpressInfoActivityTest {
    private Application app;
    /**
     * Id of the order the stub server creates in setUp; `open` passes it to the form and the
     * assertions read that same server order back.
     */
    private int orderId;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        // Creates the account and returns its id; the user is then placed in the login helper
        // directly, with only the id set, rather than signed in through a screen.
        int userId = StubState.addAccount("13800000092", "secret", "Max");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // `addGoods` returns the new goods' id, which `addOrder` ties to the user, giving the
        // order the form is opened on.
        orderId = GoodsOrderEndpoints.addOrder(userId, ForumGoodsEndpoints.addGoods(1, "Book Pack", 49.0, 0, 0L));
    }

    @After
    public void tearDown() {
        // Clears the user placed in the helper so the next test does not start signed in.
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    private WriteUserExpressInfoActivity open() {
        // `setup()` runs the activity through create, start and resume, so the form's views exist
        // when the test types into them.
        return Robolectric.buildActivity(WriteUserExpressInfoActivity.class,
                new Intent(app, WriteUserExpressInfoActivity.class).putExtra("payOrderId", orderId).putExtra("skuId", 1))
                .setup().get();
    }

    @Test
    public void theAddressGoesToTheOrderAndTheOrderIsKeptWithIt() throws Exception {
        WriteUserExpressInfoActivity form = open();
        ((EditText) form.findViewById(R.id.cet_address_info_et_name)).setText("Max Li");
        ((EditText) form.findViewById(R.id.cet_address_info_et_phone)).setText("13800000092");
        ((EditText) form.findViewById(R.id.cet_address_info_et_qq)).setText("10001");
        ((EditText) form.findViewById(R.id.cet_address_info_et_address)).setText("Road 1");
        // Tapping the region row opens the picker as a dialog, which is why the latest dialog is
        // taken right after.
        AppLauncher.tap(form.findViewById(R.id.cet_address_info_rl_region));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms without choosing anything; the assertion below shows the picker then fills in
        // the preset province, city and district, joined by spaces.
        AppLauncher.tap(withText(picker.getWindow().getDecorView(), "确认"));
        assertEquals("上海市 上海市 徐汇区", ((TextView) form.findViewById(R.id.cet_address_info_tv_region1)).getText().toString());

        AppLauncher.tap(form.findViewById(R.id.cet_address_info_btn_save));
        // Saving goes through the stub server, so the test polls until the form finishes instead
        // of checking at once.
        waitFor(form::isFinishing);

        assertTrue(form.isFinishing());
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) GoodsOrderEndpoints.order(orderId).get("deliveryAddress");
        assertEquals("上海市", sent.get("province"));
        assertEquals("徐汇区", sent.get("county"));
        assertEquals("Road 1", sent.get("address"));
        boolean kept = false;
        // The `|=` makes one matching row enough: any local order with this id whose address
        // equals the joined region text passes.
        for (LocalOrder o : new LocalOrderDao().findAll()) {
            kept |= o.getOrderId() == orderId && "上海市 上海市 徐汇区".equals(o.getAddress());
        }
        assertTrue(kept);
    }

    @Test
    public void aShortPhoneNumberIsRefusedAndNothingIsSent() throws Exception {
        WriteUserExpressInfoActivity form = open();
        ((EditText) form.findViewById(R.id.cet_address_info_et_name)).setText("Max Li");
        ((EditText) form.findViewById(R.id.cet_address_info_et_qq)).setText("10001");
        ((EditText) form.findViewById(R.id.cet_address_info_et_phone)).setText("1380000");
        AppLauncher.tap(form.findViewById(R.id.cet_address_info_btn_save));
        // The phone check shows its toast on the main looper; idling it makes the toast visible
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入11位手机号码~", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A null `deliveryAddress` means the refused save sent nothing to the order.
        assertEquals(null, GoodsOrderEndpoints.order(orderId).get("deliveryAddress"));
    }
}
