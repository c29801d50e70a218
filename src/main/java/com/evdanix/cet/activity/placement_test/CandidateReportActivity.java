/*
 * Builds and shows a placement-test report from a saved answer paper. initData2 reads the paper
 * from the file path passed in the intent extra. It then fetches the stored PlacementTest row for
 * the current user (or userId -1 when logged out), sku and app type. calculateScore counts correct
 * answers in the word, listening and reading groups, works out a vocabulary range and level, and
 * saves them to that row. initContent reads the same placementTest field to fill the report views
 * and sets progress to 4. If paper is null, scoring is skipped; if placementTest is null, both the
 * saving and the display are skipped.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet.util.DateUtils;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import duia.duiaapp.login.core.helper.LoginHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_candidatereport)
public class CandidateReportActivity extends BaseActivity {

    @ViewById
    TextView gradeText;
    @ViewById
    ScrollView scrollView;
    @ViewById
    View hiddenView;
    @ViewById
    RelativeLayout resultLayout;
    /**
     * Row loaded in initData2. It stays null when the query finds nothing or throws DbException,
     * and then calculateScore and initContent change nothing.
     */
    PlacementTest placementTest;
    @ViewById
    TextView timeTipText;


    @ViewById
    TextView testDateText;
    @ViewById
    TextView wordText;
    @ViewById
    TextView wordScoreText;
    @ViewById
    TextView listenText;
    @ViewById
    TextView listenLevelText;
    @ViewById
    TextView readText;
    @ViewById
    TextView readLevelText;
    @ViewById
    TextView wordLevelText;
    @ViewById
    TextView wechatText;
    /**
     * Bound to the view with id textView6 rather than to an id matching the field name.
     * initContent writes the days left before the exam here.
     */
    @ViewById(R.id.textView6)
    TextView daysLeftText;
    @ViewById
    ImageView wechatImage;
    /**
     * Answer paper read from the file path extra. It is null when the extra is empty or reading
     * fails, and then calculateScore does nothing.
     */
    Paper<TitleGroup> paper;
    final Context context = this;


    @Override
    public void initData2(Bundle savedInstanceState) {
        //加载试卷
        String placementPaper= getIntent().getStringExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT");
        // Loaded before the row lookup but used only in calculateScore, which needs both the paper
        // and the row.
        paper=loadPaper(placementPaper);
        try{
            // Logged-out results are stored under userId -1, so both branches query the same
            // table, each also filtered by sku and app type.
            if(LoginHelper.getInstance().isLogin()){
                placementTest=DbManagerProvider.getDbUtils().findFirst(
                        Selector.from(PlacementTest.class)
                                .where("userId", "=", LoginHelper.getInstance().getUserId())
                                .and("skuId","=", AbTestManager.getInstance().getSkuId(true))
                                .and("appType","=", AppTypeUtils.getAppType(true)));
            }else {
                placementTest=DbManagerProvider.getDbUtils().findFirst(
                        Selector.from(PlacementTest.class)
                                .where("userId", "=", -1)
                                .and("skuId","=", AbTestManager.getInstance().getSkuId(true))
                                .and("appType","=", AppTypeUtils.getAppType(true)));
            }
        }catch (DbException e){

        }
        // Must run after the lookup: it writes the totals into placementTest and saves the row,
        // and it does not touch the database while the row is null.
        calculateScore();

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void configImmersionBar() {
        // Hides the result layout and the hidden view and scrolls to y=300. The two click
        // subscriptions pass this activity to handler objects for the WeChat image and the WeChat
        // text.
        resultLayout.setVisibility(View.GONE);
        hiddenView.setVisibility(View.GONE);
        scrollView.smoothScrollTo(0,300);
        RxView.clicks(wechatImage).subscribe(new WechatImageClickListener(this));
        RxView.clicks(wechatText).subscribe(new WechatTextClickConsumer(this));
    }

    @Override
    public void initContent() {
        if(placementTest!=null){
            int score=placementTest.getAllScore();
            // A zero year, month or day means no exam date was given, so a fixed tip is shown
            // instead of one based on the countdown.
            if(placementTest.getTestTimeYear()==0||placementTest.getTestTimeMonth()==0||placementTest.getTestTimeDays()==0){
                timeTipText.setText(getResources().getString(R.string.placementtest_text48));
            }else{
                long days= DateUtils.getDaysUntil(placementTest.getTestTimeYear()+"-"+placementTest.getTestTimeMonth()+"-"+placementTest.getTestTimeDays());

                // The tip is chosen by allScore band and days left. The bands are above 8, 7-8,
                // 5-6, 3-4 and 2 or less. Within each band the cases are more than 30 days, 11-30
                // days, or 10 or fewer (past dates included). The 7-8 and 5-6 bands share
                // text52-54, and 3-4 and 2 or less share text55-57. Example: score 7 with 45 days
                // left gives text52.
                if(score>8) {
                    if (days > 30) {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text49));
                    } else if (days > 10) {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text50));
                    } else {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text51));
                    }
                }else if(score>6){
                    if(days>30){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text52));
                    }else if(days>10){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text53));
                    }else {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text54));
                    }
                }else if(score>4){
                    if(days>30){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text52));
                    }else if(days>10){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text53));
                    }else {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text54));
                    }
                }else if(score>2) {
                    if(days>30){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text55));
                    }else if(days>10){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text56));
                    }else {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text57));
                    }
                }else {
                    if(days>30){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text55));
                    }else if(days>10){
                        timeTipText.setText(getResources().getString(R.string.placementtest_text56));
                    }else {
                        timeTipText.setText(getResources().getString(R.string.placementtest_text57));
                    }
                }
            }
            // Records that the user has reached the report step and saves the row. A save failure
            // is ignored and the screen still renders.
            placementTest.setProgress(4);
            try {
                DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
            }catch (DbException e){

            }
            // Grades 1-4 map to fixed labels. Any other value leaves gradeText with its layout
            // text.
            switch (placementTest.getGrade()){
                case 1:
                    gradeText.setText(R.string.placementtest_text2);
                    break;
                case 2:
                    gradeText.setText(R.string.placementtest_text3);
                    break;
                case 3:
                    gradeText.setText(R.string.placementtest_text4);
                    break;
                case 4:
                    gradeText.setText(R.string.placementtest_text5);
                    break;
            }

            // Only the month is checked here, unlike the tip above. A non-zero month with a zero
            // year or day still takes the date branch.
            if(placementTest.getTestTimeMonth()==0){
                testDateText.setText("不确定");
                daysLeftText.setText("不确定");
            }else{
                long nowYear= DateUtils.getCurrentYear();
                // Only the current year gets the 今年 prefix and only next year gets 明年. Any other
                // year leaves testDateText unchanged.
                if(placementTest.getTestTimeYear()== nowYear){
                    testDateText.setText("今年"+placementTest.getTestTimeMonth()+"月");
                }else if(placementTest.getTestTimeYear()==nowYear+1){
                    testDateText.setText("明年"+placementTest.getTestTimeMonth()+"月");
                }
                long days= DateUtils.getDaysUntil(placementTest.getTestTimeYear()+"-"+placementTest.getTestTimeMonth()+"-"+placementTest.getTestTimeDays());
                // Zero or negative days (today or a past date) show the fixed text199 string
                // instead of a count. For example, 12 days shows 12天.
                if(days>0) {
                    daysLeftText.setText(days + "天");
                }else{
                    daysLeftText.setText(getResources().getText(R.string.placementtest_text199));
                }
            }
            wordText.setText("单词"+"("+placementTest.getWordRight()+"/"+placementTest.getWordSum()+")");
            // calculateScore stores one of four resource strings in wordLevel, so the value is
            // matched back to the same resource. Any other value falls through to the lowest
            // level, text20.
            if(placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text23))){
                wordLevelText.setText(R.string.placementtest_text23);
            }else if(placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text22))){
                wordLevelText.setText(R.string.placementtest_text22);
            }else if(placementTest.getWordLevel().equals(getResources().getString(R.string.placementtest_text21))){
                wordLevelText.setText(R.string.placementtest_text21);
            }else {
                wordLevelText.setText(R.string.placementtest_text20);
            }

            // wordScore is the "a-b" range string built in calculateScore, placed between two
            // resource strings.
            wordScoreText.setText(context.getResources().getString(R.string.placementtest_text211) + placementTest.getWordScore() + context.getResources().getString(R.string.placementtest_text221));
            listenText.setText("听力"+"("+placementTest.getListenRight()+"/"+placementTest.getListenSum()+")");
            // Labels cover 0 to 3 correct listening answers. Any higher count leaves the layout's
            // text.
            switch (placementTest.getListenRight()){
                case 0:
                    listenLevelText.setText(R.string.placementtest_text24);
                    break;
                case 1:
                    listenLevelText.setText(R.string.placementtest_text25);
                    break;
                case 2:
                    listenLevelText.setText(R.string.placementtest_text26);
                    break;
                case 3:
                    listenLevelText.setText(R.string.placementtest_text27);
                    break;
            }

            readText.setText("阅读"+"("+placementTest.getReadRight()+"/"+placementTest.getReadSum()+")");
            // Same mapping as listening: 0 to 3 correct reading answers select text28-31, and
            // other counts leave the text as it is.
            switch (placementTest.getReadRight()){
                case 0:
                    readLevelText.setText(R.string.placementtest_text28);
                    break;
                case 1:
                    readLevelText.setText(R.string.placementtest_text29);
                    break;
                case 2:
                    readLevelText.setText(R.string.placementtest_text30);
                    break;
                case 3:
                    readLevelText.setText(R.string.placementtest_text31);
                    break;
            }

        }
    }
    //计算分数并保存
    public void calculateScore(){
        // Counts are taken over leaf questions. A title that has dataTitles counts each child;
        // otherwise the title itself counts. A titleState of 1 counts as correct.
        int listenSum=0;
        int readSum=0;
        int wordSum=0;
        int listenRight=0;
        int readRight=0;
        int wordRight=0;
        // Word leaf questions in paper order. Their positions, not just their number, decide the
        // vocabulary range below.
        List<Title> wordList=new ArrayList<>();

        if(paper!=null){
            if(paper.getTitleGroups()!=null){
                if(placementTest!=null){
                    placementTest.setCreateTime(System.currentTimeMillis());
                }
                for(TitleGroup tg:paper.getTitleGroups()){
                    // Groups are matched by a substring of their name (单词 word, 听力 listening, 阅读
                    // reading). A name containing several keywords is counted in each matching
                    // section, and a name matching none is ignored.
                    if(tg.getTitleGroupName()!=null&&tg.getTitleGroupName().contains("单词")) {
                        if(tg.getTitles()!=null){
                            for (Title title:tg.getTitles()){
                                if(title.getDataTitles()!=null){
                                    for(Title t:title.getDataTitles()){
                                        wordSum++;
                                        wordList.add(t);
                                        if(t.getTitleState()==1){
                                            wordRight++;
                                        }
                                    }
                                }else{
                                    wordList.add(title);
                                    wordSum++;
                                    if(title.getTitleState()==1){
                                        wordRight++;
                                    }
                                }
                            }
                        }
                    }
                    if(tg.getTitleGroupName()!=null&&tg.getTitleGroupName().contains("听力")){
                        if(tg.getTitles()!=null){
                            for (Title title:tg.getTitles()){
                                if(title.getDataTitles()!=null){
                                    for(Title t:title.getDataTitles()){
                                        listenSum++;
                                        if(t.getTitleState()==1){
                                            listenRight++;
                                        }
                                    }
                                }else{
                                    listenSum++;
                                    if(title.getTitleState()==1){
                                        listenRight++;
                                    }
                                }
                            }
                        }
                    }
                    if(tg.getTitleGroupName()!=null&&tg.getTitleGroupName().contains("阅读")){
                        if(tg.getTitles()!=null){
                            for (Title title:tg.getTitles()){
                                if(title.getDataTitles()!=null){
                                    for(int i=0;i<title.getDataTitles().size();i++){
                                        readSum++;
                                        if(title.getDataTitles().get(i).getTitleState()==1){
                                            readRight++;
                                        }
                                    }
                                }else{
                                    readSum++;
                                    if(title.getTitleState()==1){
                                        readRight++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //单词算法
            if(placementTest!=null){
                // Totals are written even when getTitleGroups() returned null; in that case they
                // are all zero.
                placementTest.setWordSum(wordSum);
                placementTest.setWordRight(wordRight);
                placementTest.setListenSum(listenSum);
                placementTest.setListenRight(listenRight);
                placementTest.setReadSum(readSum);
                placementTest.setReadRight(readRight);
                // allScore is the plain count of correct answers across the three sections;
                // initContent uses it to pick the tip band.
                int allScore=readRight+listenRight+wordRight;
                placementTest.setAllScore(allScore);
                // a and b are the low and high ends of the vocabulary estimate. Each correct word
                // adds an amount set by its position: 1st 200/500, 2nd 500/700, 3rd and 4th
                // 700/1000, 5th onward 1000/1500. Example: only the first three correct gives
                // a=1400, b=2200.
                int a=0;int b=0;
                if(wordList!=null&&wordList.size()>0){
                    for(int i=0;i<wordList.size();i++){
                        if(i==0){
                            if(wordList.get(i).getTitleState()==1){
                                a+=200;
                                b+=500;
                            }
                        }
                        if(i==1){
                            if(wordList.get(i).getTitleState()==1){
                                a+=500;
                                b+=700;
                            }
                        }
                        if(i==2){
                            if(wordList.get(i).getTitleState()==1){
                                a+=700;
                                b+=1000;
                            }
                        }
                        if(i==3){
                            if(wordList.get(i).getTitleState()==1){
                                a+=700;
                                b+=1000;
                            }
                        }
                        if(i>=4){
                            if(wordList.get(i).getTitleState()==1){
                                a+=1000;
                                b+=1500;
                            }
                        }
                    }
                }
                // With no correct word the range becomes 0-200 instead of 0-0.
                if(a==0&&b==0){
                    b=200;
                }
                placementTest.setWordScore(a+"-"+b);
                placementTest.setWordLevel(getResources().getString(R.string.placementtest_text20));
                // The level is chosen from the upper bound b: above 3699 gives text23, 2000-3699
                // text22, 1000-1999 text21, and anything lower text20. The 2200 example lands on
                // text22.
                if(b>3699) {
                    placementTest.setWordLevel(getResources().getString(R.string.placementtest_text23));
                }else if(b>1999){
                    placementTest.setWordLevel(getResources().getString(R.string.placementtest_text22));
                }else if(b>999){
                    placementTest.setWordLevel(getResources().getString(R.string.placementtest_text21));
                }else{
                    placementTest.setWordLevel(getResources().getString(R.string.placementtest_text20));
                }
                try {
                    // Saves the totals and the word score. initContent later saves the same row
                    // again with progress 4.
                    DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
                }catch (DbException e){

                }
            }
        }
    }
    //读取试卷结果
    public static Paper<TitleGroup> loadPaper(String path) {
        // Returns null for an empty path, a missing file, a rejected class or any read or cast
        // error. The exception is only printed.
        Paper<TitleGroup> paper = null;
        if(!StringUtils2.isEmpty(path)){
            File file = new File(path);
            try {
                FileInputStream is = new FileInputStream(file);
                // resolveClass is overridden so that every class named in the stream, including
                // field and element types, passes isPaperClass before it is loaded. A rejected
                // name ends the read with InvalidClassException.
                ObjectInputStream ois = new ObjectInputStream(is) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isPaperClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // Only the Paper type is checked at runtime here; the TitleGroup element type is
                // not.
                paper = (Paper<TitleGroup>) ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paper;
    }

    /**
     * Accepts a name in java.lang, java.util or Paper's own package. Array names are unwrapped
     * first: "[[Ljava.lang.String;" has two brackets then 'L' and is stripped to
     * "java.lang.String". A primitive array name such as "[I" is accepted at once.
     */
    private static boolean isPaperClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            if (i >= name.length() || name.charAt(i) != 'L') {
                return true;
            }
            name = name.substring(i + 1, name.length() - 1);
        }
        return name.startsWith("java.lang.")
                || name.startsWith("java.util.")
                || name.startsWith(Paper.class.getPackage().getName() + ".");
    }
}
