package app.words2;

/**
 * Ids of the data-binding variables of the words module (its BR class): the generated bindings and
 * the fragments that fill DataBindingConfig pass these ids to setVariable / notifyPropertyChanged.
 * 0 stands for every property at once; the upper-case and snake-case names are the same ids
 * under the spellings some callers use.
 */
public class BindingVariables {
    public static final int _all = 0;
    public static final int actionHandler = 1;
    public static final int actionListener = 2;
    public static final int actions = 3;
    public static final int adapter = 4;
    public static final int answered = 5;
    public static final int autonomousPagerAdapter = 6;
    public static final int callback = 7;
    public static final int changePlanActions = 8;
    public static final int clickHandler = 9;
    public static final int clickProxy = 10;
    public static final int correct = 11;
    public static final int data = 12;
    public static final int freqAdapter = 13;
    public static final int handler = 14;
    public static final int hasAnswer = 15;
    public static final int isCorrect = 16;
    public static final int item = 17;
    public static final int itemCount = 18;
    public static final int lifecycleOwner = 19;
    public static final int listener = 20;
    public static final int liveData = 21;
    public static final int message = 22;
    public static final int messageFlag = 23;
    public static final int option = 24;
    public static final int optionState = 25;
    public static final int personalityExpiredActions = 26;
    public static final int personalityPagerAdapter = 27;
    public static final int position = 28;
    public static final int question = 29;
    public static final int spViewModel = 30;
    public static final int stageList = 31;
    public static final int stageNum = 32;
    public static final int stageTotal = 33;
    public static final int studyCallback = 34;
    public static final int studyControl = 35;
    public static final int study_mode_adapter = 36;
    public static final int submitting = 37;
    public static final int viewActions = 38;
    public static final int viewMode = 39;
    public static final int viewModel = 40;
    public static final int vm = 41;
    public static final int wheelItem = 42;
    public static final int words_per_day_adapter = 43;
    public static final int wrong = 44;
    public static final int all = _all;
    public static final int LISTENER = listener;
    // the field id a LiveData's change arrives with (ViewDataBinding's LiveData listener sends 0)
    public static final int LIVE_DATA = _all;
    public static final int VIEW_MODEL = viewModel;
    public static final int view_model = viewModel;
    public static final int action_handler = actionHandler;
}
