/*
 * Batches JSON log records and posts them to a remote collect endpoint, filtered by a stored log
 * level. a(Context, List) reads the level through b(Context): -2 drops everything, -1 keeps only
 * records whose rt is not 0, and 0 keeps all. Inside a Runnable handed to the inherited
 * a(Runnable), c merges records read back from b_2.a with the new ones into a queue capped at 10,
 * and b(Context, Queue) posts them through a_2.a. A reply whose code is 0 blanks the store; any
 * other reply hands the queue to b(Context, Queue, int), which passes it to b_2.a again.
 */
package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class c_2 extends cn.com.chinatelecom.account.api.b.a_2 {
    private static final String b = "c";

    static void a(Context context) {
        c(context);
    }

    private static void a(Context context, int level) {
        try {
            cn.com.chinatelecom.account.api.c.c_2.a(context, "key_c_l_l_v", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any mode other than the three below keeps level 0, so an unknown string means ALL; a null
     * mode throws NullPointerException from the switch.
     */
    public static void a(Context context, String mode) {

        int level = 0;
        switch (mode) {
            case "OFF":
                level = -2;
                break;

            case "ERROR":
                level = -1;
                break;

            case "ALL":
                level = 0;
                break;
        }

        a(context, level);
    }

    public static void a(Context context, List<String> logs) {
        // At -2 the method returns before anything is queued or read back.
        int level = b(context);
        if (level == -2)
            return;

        b(context, logs, level);
    }

    private static int b(Context context) {
        int level = 0;

        try {
            // Falls back to 0, keep all records, when nothing is stored or the read throws.
            level = cn.com.chinatelecom.account.api.c.c_2.b(context,"key_c_l_l_v", 0);

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return level;
    }

    private static String b(Context context, String data) {
        return a_2.a(context,"https://collect.ux.21cn.com/collect/custom/accountMsg", data);
    }


    /**
     * Records that are not valid JSON objects are skipped; if none parse, it returns an empty
     * string without posting.
     */
    private static String b(Context context, Queue<String> array) {
        String json = "";
        JSONArray logs = new JSONArray();
        // data starts as the text of the empty array and keeps that value if Helper.guulam or the
        // URL encoding throws, and that text is then what gets posted.
        String data = NBSJSONArrayInstrumentation.toString(logs);

        if (!array.isEmpty()) {
            Iterator<String> iter = array.iterator();
            while (iter.hasNext()) {
                String log =  iter.next();
                try {
                    logs.put(new JSONObject(log));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (logs.length() > 0) {
            json = NBSJSONArrayInstrumentation.toString(logs);

            if (!TextUtils.isEmpty(json)) {
                try {
                    data = URLEncoder.encode(Helper.guulam(context, json), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return b(context, data);
        }

        return "";
    }


    private static void b(final Context context,final List<String> items, final int level) {
        a(new Runnable() {
            @Override
            public void run() {
                try {
                    Queue<String> q = c(context, items, level);
                    if (!q.isEmpty()) {
                        final String res = b(context, q);
                        JSONObject obj = null;
                        int code = -1;
                        try {
                            // An empty reply, which is what a_2.a returns on a non-200 status or
                            // an error, leaves code at -1 and counts as failure.
                            if (!TextUtils.isEmpty(res)) {
                                obj = new JSONObject(res);
                                code = obj.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (obj != null && code == 0) {
                            a(context);
                            q.clear();

                        } else {
                            // On failure the queue, including the stored records that c already
                            // read and blanked, is passed on again so it can go out on a later
                            // call.
                            b(context, q, level);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    private static void b(Context context, Queue<String> q, int level) {
        String data = null;
        int max = 10;//最大发布到10

        JSONArray array = new JSONArray();
        int i = 0;
        if (q != null && !q.isEmpty()) {
            Iterator<String> iter = q.iterator();
            while (iter.hasNext()) {
                String log = (String) iter.next();
                try {
                    JSONObject obj = new JSONObject(log);
                    // At level -1 a record with rt 0 is skipped before the counter moves, so it
                    // neither enters the array nor uses up the cap.
                    if (level == -1) {
                        int result = obj.getInt("rt");
                        if (result == 0)continue;
                    }

                    array.put(obj);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                i++;
                if (i > max) {
                    break;
                }
            }
        }

        // When the array is empty, for example when every record had rt 0 at level -1, data
        // becomes empty. If Helper.eneulret throws, data stays null. In either case b_2.a is not
        // called.
        if (array.length() > 0) {
            try {
                data = Helper.eneulret(NBSJSONArrayInstrumentation.toString(array));
            }catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            data = "";
        }

        if (!TextUtils.isEmpty(data)) {
            b_2.a(context, data);
        }
    }


    /**
     * The class-level lock keeps two runnables from both reading the stored value before either
     * one blanks it.
     */
    private static synchronized Queue<String> c(Context context,List<String> items, int level) {
        //load all logs to memory
        Queue<String> q = new ConcurrentLinkedQueue<>();
        int max = 10;//最大发布到10
        String data = null;

        data = b_2.a(context);
        if (!TextUtils.isEmpty(data)) {
            data = new String(Helper.dneulret(cn.com.chinatelecom.account.api.a.c_2.a(data)));

            try {
                JSONArray array = new JSONArray(data);
                int len = array.length();
                int i = 0;
                // i <= max reads up to 11 stored records; the trim at the end cuts the queue to
                // 10.
                while (i < len && i <= max) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        q.add(NBSJSONObjectInstrumentation.toString(obj));
                    }
                    i++;
                }

                // The stored value is blanked only after every entry read has parsed; an error
                // midway keeps it in place, along with the records already queued.
                b_2.a(context, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (level == -1) {
            Iterator<String> iter = items.iterator();
            while (iter.hasNext()) {
                String log = (String) iter.next();
                try {
                    JSONObject obj = new JSONObject(log);
                    int result = obj.getInt("rt");
                    if (result != 0) {
                        q.add(log);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (level == 0) {
            // Any other level adds no new records.
            q.addAll(items);
        }

        // poll drops from the head, the oldest stored records first: 8 stored plus 5 new error
        // records make 13, so the 3 oldest go.
        while (q.size() > max) {
            q.poll();
        }

        return q;
    }


    private static void c(Context context) {
        b_2.a(context, "");
    }
}
