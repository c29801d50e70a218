/*
 * Connects the ClassroomClient, ChatManager, LianMaiManager and DocViewManager singletons to a
 * greenrobot EventBus. The constructor takes each manager's shared instance. registerListeners
 * then installs one listener field on each callback slot. The few callbacks that have bodies wrap
 * their arguments in a Payload tagged with an integer code and post it to the bus held in a field.
 * That field is set only by setEventBus, so the bus must be supplied before any registered
 * callback fires. Most listener fields override nothing, so they fill a slot without handling
 * anything.
 */
package app.live.room2;

import app.chat2.ChatManager;
import app.connect.LianMaiManager;
import app.model.Payload;

import com.bokecc.ccdocview.DocViewManager;
import com.bokecc.ccdocview.model.DocumentInfo;
import com.bokecc.sskt.base.ClassroomClient;

import data.model.VideoPlayer;

import listener.BannedListener;
import listener.CameraListener;
import listener.ChatClient;
import listener.ClearListener;
import listener.DocClient;
import listener.DrawListener;
import listener.HostListener;
import listener.ImageListener;
import listener.KickListener;
import listener.LiveStatusListener;
import listener.LogListener;
import listener.MediaClient;
import listener.MicListener;
import listener.MoveListener;
import listener.NotifyListener;
import listener.PageListener;
import listener.PermissionListener;
import listener.PlaybackListener;
import listener.PollListener;
import listener.RecordListener;
import listener.RoomStateListener;
import listener.ScaleListener;
import listener.ShapeListener;
import listener.SignalListener;
import listener.StateListener;
import listener.StatusListener;
import listener.TextListener;
import listener.TimeListener;
import listener.ToggleListener;
import listener.ToolListener;
import listener.UserListener;
import listener.VideoPlayerListener;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomManager {
    private ClassroomClient sskt;
    private static LiveRoomManager instance;
    private ChatManager liveClient;
    private LianMaiManager docClient2;
    private DocViewManager docView;
    /**
     * Stays null until setEventBus runs. Every posting callback dereferences it without a check,
     * so an event that arrives before the bus is set throws a NullPointerException.
     */
    private EventBus eventBus;

    /**
     * Private, so the only way to get an instance is getInstance. Field initializers run before
     * this body, so every listener field already exists once construction finishes.
     */
    private LiveRoomManager() {
        // Created but never registered anywhere
        new ToggleListener() {
            @Override
            public void onToggle(boolean enabled) {
                eventBus.post(new Payload(4184, enabled));
            }
        };
        new Object() {
        };
        // The four SDK handles are fetched once here and kept for registerListeners; none is
        // re-read later.
        sskt = ClassroomClient.getInstance();
        liveClient = ChatManager.getInstance();
        docClient2 = LianMaiManager.getInstance();
        docView = DocViewManager.getInstance();
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists.
     * The inner test, run under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static LiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hands each listener field to the manager that owns that callback type. Field names often do
     * not match the interface they implement: voteListener serves setOnKickOutListener and
     * fileListener serves setOnHandupListener. Trace a listener by its type, not its name. Calling
     * this again passes the same objects a second time.
     */
    public void registerListeners() {
        liveClient.setChatListener(errorListener);
        sskt.setPageListener(pageListener);
        docClient2.setOnUserListUpdateListener(docListener);
        liveClient.setGagListener(chatListener);
        docView.setAuthDocListener(docViewListener);
        sskt.setStateListener(stateListener);
        docClient2.setOnQueueMaiUpdateListener(answerListener);
        docClient2.setOnNotifyMaiStatusLisnter(rollCallListener);
        docClient2.setOnKickOutListener(voteListener);
        sskt.setPollListener(pollListener);
        docClient2.setOnSpeakModeUpdateListener(quizListener);
        sskt.setVideoPlayerListener(pageChangeListener);
        sskt.setDrawListener(drawListener);
        sskt.setShapeListener(shapeListener);
        sskt.setMicListener(micListener);
        sskt.setCameraListener(cameraListener);
        docClient2.setOnNotifyInviteListener(laserListener);
        sskt.setRoomStateListener(roomStateListener);
        sskt.setSignalListener(signalListener);
        sskt.setRecordListener(recordListener);
        sskt.setPlaybackListener(playbackListener);
        sskt.setUserListener(userListener);
        sskt.setBannedListener(bannedListener);
        docClient2.setOnHandupListener(fileListener);
        sskt.setToolListener(toolListener);
        sskt.setHostListener(hostListener);
        sskt.setPermissionListener(permissionListener);
        sskt.setTimeListener(timeListener);
        sskt.setNotifyListener(notifyListener);
        sskt.setKickListener(kickListener);
        sskt.setLogListener(logListener);
        sskt.setStatusListener(statusListener);
        sskt.setScaleListener(scaleListener);
        sskt.setMoveListener(moveListener);
        sskt.setClearListener(clearListener);
        sskt.setImageListener(imageListener);
        sskt.setTextListener(textListener);
        // The last four calls use setXClient and setLiveStatusListener on the classroom client.
        // The DocClient set here is a separate object from the LianMaiManager handle named
        // docClient2.
        sskt.setMediaClient(mediaClient);
        sskt.setChatClient(chatClient);
        sskt.setLiveStatusListener(liveStatusListener);
        sskt.setDocClient(docClient);
    }

    /**
     * Declares no overrides, so registering it adds no handling of its own. The same holds for
     * every other empty listener body in this class.
     */
    private LiveStatusListener liveStatusListener = new LiveStatusListener() {
    };

    private ChatManager.ChatListener errorListener = new ChatManager.ChatListener() {
        @Override
        public void onError(String message) {
            // Chat errors go out under code 1, carrying only the message string.
            eventBus.post(new Payload(1, message));
        }
    };

    private PageListener pageListener = new PageListener() {
    };

    private LianMaiManager.OnUserListUpdateListener docListener = new LianMaiManager.OnUserListUpdateListener() {
    };

    private ChatManager.GagListener chatListener = new ChatManager.GagListener() {
    };

    private DocViewManager.AuthDocListener docViewListener = new DocViewManager.AuthDocListener() {
        @Override
        public void onDocLoaded(DocumentInfo document, int index) {
            // Posts code 4161 with the loaded DocumentInfo and its index, in that order.
            eventBus.post(new Payload(4161, document, index));
        }

        @Override
        public void onAuthChanged(int auth) {
            // Permission changes post code 4162 with the raw int unchanged.
            eventBus.post(new Payload(4162, auth));
        }
    };

    private StateListener stateListener = new StateListener() {
        @Override
        public void onUserStateChanged(String userId, boolean type, boolean state) {
            // Live state changes use code 4133 and synced states use 4134. Both carry userId and
            // the two flags in argument order, so subscribers tell them apart only by the code.
            eventBus.post(new Payload(4133, userId, type, state));
        }

        @Override
        public void onUserStateSynced(String userId, boolean type, boolean state) {
            eventBus.post(new Payload(4134, userId, type, state));
        }
    };

    /**
     * Registered through setOnKickOutListener despite the field name.
     */
    private LianMaiManager.OnKickOutListener voteListener = new LianMaiManager.OnKickOutListener() {
    };

    private LianMaiManager.OnQueueMaiUpdateListener answerListener = new LianMaiManager.OnQueueMaiUpdateListener() {
    };

    private LianMaiManager.OnNotifyMaiStatusListener rollCallListener = new LianMaiManager.OnNotifyMaiStatusListener() {
    };

    private PollListener pollListener = new PollListener() {
    };

    private LianMaiManager.OnSpeakModeUpdateListener quizListener = new LianMaiManager.OnSpeakModeUpdateListener() {
    };

    private VideoPlayerListener pageChangeListener = new VideoPlayerListener() {
        @Override
        public void onPlayerUpdate(VideoPlayer videoPlayer) {
            // Unlike the other callbacks this uses postSticky rather than post, so player updates go through a
            // different event bus method.
            eventBus.postSticky(new Payload(4114, videoPlayer));
        }
    };

    private DrawListener drawListener = new DrawListener() {
    };

    private ShapeListener shapeListener = new ShapeListener() {
    };

    private MicListener micListener = new MicListener() {
    };
    private CameraListener cameraListener = new CameraListener() {
    };
    private LianMaiManager.OnNotifyInviteListener laserListener = new LianMaiManager.OnNotifyInviteListener() {
    };
    private RoomStateListener roomStateListener = new RoomStateListener() {
    };

    private SignalListener signalListener = new SignalListener() {
    };

    private RecordListener recordListener = new RecordListener() {
    };

    private PlaybackListener playbackListener = new PlaybackListener() {
    };

    private UserListener userListener = new UserListener() {
    };

    private BannedListener bannedListener = new BannedListener() {
    };

    private LianMaiManager.OnHandupListener fileListener = new LianMaiManager.OnHandupListener() {
    };

    private ToolListener toolListener = new ToolListener() {
    };

    private HostListener hostListener = new HostListener() {
    };

    private PermissionListener permissionListener = new PermissionListener() {
    };

    private TimeListener timeListener = new TimeListener() {
    };

    private NotifyListener notifyListener = new NotifyListener() {
    };

    private KickListener kickListener = new KickListener() {
    };

    private LogListener logListener = new LogListener() {
    };

    private StatusListener statusListener = new StatusListener() {
    };

    private ScaleListener scaleListener = new ScaleListener() {
    };

    private MoveListener moveListener = new MoveListener() {
    };

    private ClearListener clearListener = new ClearListener() {
    };

    private ImageListener imageListener = new ImageListener() {
    };

    private TextListener textListener = new TextListener() {
    };

    private MediaClient mediaClient = new MediaClient() {
    };

    private ChatClient chatClient = new ChatClient() {
    };

    private DocClient docClient = new DocClient() {
    };

    /**
     * Must run before any callback fires. Callbacks read this field at the moment they post, so
     * setting a new bus redirects all later events to it.
     */
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
