/*
 * Holds the mutable per-session state that live and replay screens share through public fields:
 * chat and red-packet views, quiz paper and timing, display counts, share timers and many on/off
 * flags. LVDataTransfer.getDataBean creates one instance on its first call and returns the same
 * one to every caller until resetLVData drops it, after first clearing chatInputView and the
 * levelDrawable map. The next getDataBean call then builds a fresh instance, so every field falls
 * back to the initial value declared here.
 */
package duia.living.sdk.core.helper.jump;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.living.play.bean.LivingInstructMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields without an initializer start at 0, false or null by Java rules; paperId, ImeiNum and the
 * three class switches start non-null instead, so they can be compared without a null check.
 */
public class LivingDataBean implements Serializable {
    //临时传递广播数据类 如需单独设置为高级权限可用此对象(非公开service)
    public String                             teacherHeadImg;
    public ArrayList<ReplayBroadCastMsg>      broadCastMsgList;
    //实例化在聊天views里面的
    public DuiaChatInputView                  chatInputView;
    public LivingInstructMsg                  instructMsg;
    /**
     * resetLVData clears this map in place when it is non-null, so any other holder of the same
     * map also sees it empty.
     */
    public Map<String, Drawable>              levelDrawable;  //直播页初始化时可实例化并赋值
    public List<VodSTKEntity.Practice>        stkVodSTKEntity;
    //live录播 通用标记实现
    public ConstraintLayout                   redpacketCl;  //广播时传值 activity中更改
    public ImageView                          redpacketIcon;
    //bbs 考试状态时间
    public String                             scoreCurrentTime;
    /**
     * Starts as null rather than empty, so a reader must check for null before iterating.
     */
    public java.util.List<duia.living.sdk.core.model.RecordFilterListEntity> record_question_list;  // replay: the quiz points (question + time)
    public long recordInstructionsStartTime;  // replay: second at which the quiz instruction starts
    public long recordInstructionsEndTime;    // replay: second at which it ends
    public long livingInstructionsStartTime;  // when the teacher's last quiz instruction came (live room)
    public String                             function;  //直播录播传输到bbs做区分
    public String                             redpackRecordId;  //直播录播的redpackRecordId都传bbs做判断
    public String                             roomId;  //直播录播roomId
    /**
     * Starts at 0; no method in this class changes it or the other int counters, only replacing
     * the whole bean does.
     */
    public int                                 currentGiftNum = 0;  //直播公用的传值逻辑在activity中实现
    public int                                 peopleCountMultiple = 1;
    public int                                 jumpType = 0;
    /**
     * Both default to 30 and are plain public ints, so any screen may overwrite them for the rest
     * of the session.
     */
    public int                                 displayNum = 30;  //直播间数据缓解
    public int                                 displayTime = 30;  //直播间数据缓解
    //中控标志
    public boolean                             isRoomMute = false;
    public boolean                             livingIsShow = false;
    public boolean                             ifZMGX;
    public boolean                             ifVodNormalPlaying;
    //若不登录观看直播 按时(0)还是按次数(1)自动购买  若为按时,则获取购买的rmb价格  某刻有登录逻辑 进入并激活此标记
    public int                                 notLoginLivingUserSelect = 0;
    public int                                 showZXorZL = 1;
    //是否展示登录成功后的后续逻辑(4个方法) 某刻若为直播则进入直播页设置为-1 录播页设置为-1  若登录成功进入1 为2 取消进入0
    public int                                 ifShowLoginSuccessLogic = -1;
    public long                                bBsCloseTime;//bbs关闭时间
    public int                                 bbsCateId;
    public int                                 bbsId;
    public boolean                             isShowQuiz = false;  //是否展示激活答题按钮
    public boolean                             isLivingEnd = false;  //是否直播已结束 状态   若是(IMService会重连),则直播页主动stop d
    public String                              paperId = "";  //答题试卷id
    public duia.living.sdk.core.model.LivingPaper<duia.living.sdk.core.model.LivingTitleGroup> questionList;  //随堂测试卷(题目)
    public String                              publicClassSwitch = "0";  //公开课随堂测开关 ("1.0" 开)
    public String                              systemClassSwitch = "0";  //系统课随堂测开关
    public String                              specialClassSwitch = "0";  //专题课随堂测开关
    /**
     * Both start at 0 seconds; the live and replay durations are separate fields, so setting one
     * mode's duration leaves the other unchanged.
     */
    public int                                 aceCountTime;  //直播随堂测答题时长(秒)
    public int                                 recordCountTime;  //回放随堂测答题时长(秒)
    public boolean                             startlauncher = false;  //启动主页面
    public int                                 currentFragmentMode = 1;  //当前显示fragment 1 问答互动 2购物车 3图文
    public boolean                             isActiveFromTheBackground = false;  //是否解锁或者返回前台才展示答题页
    public boolean                             isNeedJumpInn = false;
    public String                              ImeiNum = "";
    public boolean                             isChatPanel = true;
    public boolean                             successPlay = false;//是否成功播放了
    public boolean                             isPPt = false;//是否是PPT页面
    public boolean                             fromLivingToGoods = false;//是否从直播间跳到商品详情
    public boolean                             isShowFloatWindow = false;  //录屏权限,开启后在app全局展示
    public boolean                             isSkinStatus = true;  //当前activity通用皮肤开启状态
    public int                                 screenLockState = 1;//屏幕锁屏状态(1竖屏,2横屏,3国家网校),主要用于解决轮播开启后预览暂停 状态更改
    public boolean                             isManualCutFullScreen = false;
    public boolean                             isPPtLocationGuideShow = false;//是否展示PPT手势交互
    /** 学习时长 */
    public int                                 cardinal = 0;//dx 广播接收 进入为0,员工在直播课件后为1
    public int                                 shareTime = 0;//用来计时,轮播时间隔5分钟开启
    public int                                 shareIntervalTime = 0;
    public int                                 shareContinueTime = 0;//连续分享成功后 为当前系统时间,超过5秒会重置为0
    public int                                 nightTime = 0;//当前计时,计时发生更换后,shareTime等所有相关值需重新记录
    public boolean                             ifShowJFGuide = true;
    public boolean                             isShowKeybord = false;
    public int                                 currentMicState = 0;//0主动关闭(图标蓝色) 1主动开启(图标橘色)
}
