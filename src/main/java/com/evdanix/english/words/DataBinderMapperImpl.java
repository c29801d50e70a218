/*
 * Maps this module's layout resource ids and root-view tag strings to data binding classes, so the
 * data binding runtime can build the right binding object for an inflated layout. Each of the 59
 * layouts gets a small private number from 1 to 59. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id
 * into that number, and getDataBinder switches on it, checks the root view's tag and constructs
 * the matching BindingImpl. getLayoutId goes the other way, from a tag string back to a resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its name
 * through InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, and collectDependencies returns the mappers of three other modules.
 */
package com.evdanix.english.words;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.databinding.WordsActivityIndexBindingImpl;
import com.evdanix.english.words.databinding.WordsCardDetailInclud1BindingImpl;
import com.evdanix.english.words.databinding.WordsCardDetailInclud2BindingImpl;
import com.evdanix.english.words.databinding.WordsDialogAdditionQuestionBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogAlertOldSwitchBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogBottomOptionsListBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogChangePlanAskBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogClearAllWrongBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogClearSearchHistoryBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogGuideRestudyOrReviewBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogPersonalityExpiredBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogProgressTipBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogReivewAlertBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogStudyPriorityModeBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSubmitCorrectionBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSubmitErrorBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSwitchBookBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSwitchBookRemindBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogVideoPlayMobile2BindingImpl;
import com.evdanix.english.words.databinding.WordsDialogVideoPlayMobileBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogWrongQuestionRemindBindingImpl;
import com.evdanix.english.words.databinding.WordsEmptyBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentAlreadyStudyWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentAlreadyStudyWordsListBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentCustomPlanBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentDetailBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentMyWordsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentOptionsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentPersonalityPlanBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentSearchWordsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentSearchWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentSettingBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentShowStudyClockBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsIndexBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsListBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsListWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsReportBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsStudyBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWrongWordsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWrongWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsItemOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemPlanMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsItemQuestionOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSimplePreferenceOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSimpleWheelBindingImpl;
import com.evdanix.english.words.databinding.WordsItemStudentMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsItemStudyStageProgressBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSwitchBookBindingImpl;
import com.evdanix.english.words.databinding.WordsItemTeacherMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsLayoutIndexWordCardBindingImpl;
import com.evdanix.english.words.databinding.WordsLayoutWordsStudyContentBindingImpl;
import com.evdanix.english.words.databinding.WordsMarkEasyDialogBindingImpl;
import com.evdanix.english.words.databinding.WordsRestudyDialogBindingImpl;
import com.evdanix.english.words.databinding.WordsRestudyReviewDialogBindingImpl;
import com.evdanix.english.words.databinding.WordsSearchHistoryBindingImpl;
import com.evdanix.english.words.databinding.WordsSmallReportFragmentBindingImpl;
import com.evdanix.english.words.databinding.WordsStudyCardActivityBindingImpl;
import com.evdanix.english.words.databinding.WordsStudyCardVideoPlayActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps four parallel records of the same 59 layouts in step: the private constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the cases of the single-view getDataBinder, and the tag table in
 * InnerLayoutIdLookup. A layout added to one place must be added to all of them, with the same tag
 * literal in the switch and in the tag table. If one is left out, a known layout returns null from
 * getDataBinder, or getLayoutId finds a layout whose binding then fails the tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this module", so no layout may use 0. The numbers
   * follow the alphabetical order of the layout names without gaps. A new name sorted into the
   * middle would move every later number, which is harmless because the constants are private and
   * used only by name, as long as each stays unique and positive.
   */
  private static final int LAYOUT_WORDSACTIVITYINDEX = 1;

  private static final int LAYOUT_WORDSCARDDETAILINCLUD1 = 2;

  private static final int LAYOUT_WORDSCARDDETAILINCLUD2 = 3;

  /**
   * Numbers 4 to 21 cover the words_dialog_ layouts, in the same alphabetical order as their
   * imports, table entries and switch cases.
   */
  private static final int LAYOUT_WORDSDIALOGADDITIONQUESTION = 4;

  private static final int LAYOUT_WORDSDIALOGALERTOLDSWITCH = 5;

  private static final int LAYOUT_WORDSDIALOGBOTTOMOPTIONSLIST = 6;

  private static final int LAYOUT_WORDSDIALOGCHANGEPLANASK = 7;

  private static final int LAYOUT_WORDSDIALOGCLEARALLWRONG = 8;

  private static final int LAYOUT_WORDSDIALOGCLEARSEARCHHISTORY = 9;

  private static final int LAYOUT_WORDSDIALOGGUIDERESTUDYORREVIEW = 10;

  private static final int LAYOUT_WORDSDIALOGPERSONALITYEXPIRED = 11;

  private static final int LAYOUT_WORDSDIALOGPROGRESSTIP = 12;

  private static final int LAYOUT_WORDSDIALOGREIVEWALERT = 13;

  private static final int LAYOUT_WORDSDIALOGSTUDYPRIORITYMODE = 14;

  private static final int LAYOUT_WORDSDIALOGSUBMITCORRECTION = 15;

  private static final int LAYOUT_WORDSDIALOGSUBMITERROR = 16;

  private static final int LAYOUT_WORDSDIALOGSWITCHBOOK = 17;

  private static final int LAYOUT_WORDSDIALOGSWITCHBOOKREMIND = 18;

  /**
   * The layouts with and without the trailing 2 get separate numbers, 19 and 20, so each has its
   * own switch case and its own tag literal.
   */
  private static final int LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE = 19;

  private static final int LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE2 = 20;

  private static final int LAYOUT_WORDSDIALOGWRONGQUESTIONREMIND = 21;

  private static final int LAYOUT_WORDSEMPTY = 22;

  /**
   * Numbers 23 to 41 cover the words_fragment_ layouts and 42 to 50 the words_item_ layouts, in
   * alphabetical order.
   */
  private static final int LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSCARD = 23;

  private static final int LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSLIST = 24;

  private static final int LAYOUT_WORDSFRAGMENTCUSTOMPLAN = 25;

  private static final int LAYOUT_WORDSFRAGMENTDETAIL = 26;

  private static final int LAYOUT_WORDSFRAGMENTMYWORDS = 27;

  private static final int LAYOUT_WORDSFRAGMENTOPTIONS = 28;

  private static final int LAYOUT_WORDSFRAGMENTPERSONALITYPLAN = 29;

  private static final int LAYOUT_WORDSFRAGMENTSEARCHWORDS = 30;

  private static final int LAYOUT_WORDSFRAGMENTSEARCHWORDSCARD = 31;

  private static final int LAYOUT_WORDSFRAGMENTSETTING = 32;

  private static final int LAYOUT_WORDSFRAGMENTSHOWSTUDYCLOCK = 33;

  private static final int LAYOUT_WORDSFRAGMENTWORDSCARD = 34;

  private static final int LAYOUT_WORDSFRAGMENTWORDSINDEX = 35;

  private static final int LAYOUT_WORDSFRAGMENTWORDSLIST = 36;

  private static final int LAYOUT_WORDSFRAGMENTWORDSLISTWORDSCARD = 37;

  private static final int LAYOUT_WORDSFRAGMENTWORDSREPORT = 38;

  private static final int LAYOUT_WORDSFRAGMENTWORDSSTUDY = 39;

  private static final int LAYOUT_WORDSFRAGMENTWRONGWORDS = 40;

  private static final int LAYOUT_WORDSFRAGMENTWRONGWORDSCARD = 41;

  private static final int LAYOUT_WORDSITEMOPTION = 42;

  private static final int LAYOUT_WORDSITEMPLANMESSAGE = 43;

  private static final int LAYOUT_WORDSITEMQUESTIONOPTION = 44;

  private static final int LAYOUT_WORDSITEMSIMPLEPREFERENCEOPTION = 45;

  private static final int LAYOUT_WORDSITEMSIMPLEWHEEL = 46;

  private static final int LAYOUT_WORDSITEMSTUDENTMESSAGE = 47;

  private static final int LAYOUT_WORDSITEMSTUDYSTAGEPROGRESS = 48;

  private static final int LAYOUT_WORDSITEMSWITCHBOOK = 49;

  private static final int LAYOUT_WORDSITEMTEACHERMESSAGE = 50;

  private static final int LAYOUT_WORDSLAYOUTINDEXWORDCARD = 51;

  private static final int LAYOUT_WORDSLAYOUTWORDSSTUDYCONTENT = 52;

  private static final int LAYOUT_WORDSMARKEASYDIALOG = 53;

  private static final int LAYOUT_WORDSRESTUDYDIALOG = 54;

  private static final int LAYOUT_WORDSRESTUDYREVIEWDIALOG = 55;

  private static final int LAYOUT_WORDSSEARCHHISTORY = 56;

  private static final int LAYOUT_WORDSSMALLREPORTFRAGMENT = 57;

  private static final int LAYOUT_WORDSSTUDYCARDACTIVITY = 58;

  /**
   * The highest number, 59, equals the number of layouts and the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup's map.
   */
  private static final int LAYOUT_WORDSSTUDYCARDVIDEOPLAYACTIVITY = 59;

  /**
   * Translates R.layout ids, which are arbitrary ints, into the dense numbers 1 to 59, so
   * getDataBinder can switch on a small range. The initial capacity of 59 equals the number of
   * puts below, and a missing key reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Runs once, when the class is initialized and before any method can read the table. Each put
    // pairs one layout resource with its constant. A resource id not put here makes getDataBinder
    // return null for that layout, even though a case for its number exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_activity_index, LAYOUT_WORDSACTIVITYINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_card_detail_includ1, LAYOUT_WORDSCARDDETAILINCLUD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_card_detail_includ2, LAYOUT_WORDSCARDDETAILINCLUD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_addition_question, LAYOUT_WORDSDIALOGADDITIONQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_alert_old_switch, LAYOUT_WORDSDIALOGALERTOLDSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_bottom_options_list, LAYOUT_WORDSDIALOGBOTTOMOPTIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_change_plan_ask, LAYOUT_WORDSDIALOGCHANGEPLANASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_clear_all_wrong, LAYOUT_WORDSDIALOGCLEARALLWRONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_clear_search_history, LAYOUT_WORDSDIALOGCLEARSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_guide_restudy_or_review, LAYOUT_WORDSDIALOGGUIDERESTUDYORREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_personality_expired, LAYOUT_WORDSDIALOGPERSONALITYEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_progress_tip, LAYOUT_WORDSDIALOGPROGRESSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_reivew_alert, LAYOUT_WORDSDIALOGREIVEWALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_study_priority_mode, LAYOUT_WORDSDIALOGSTUDYPRIORITYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_submit_correction, LAYOUT_WORDSDIALOGSUBMITCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_submit_error, LAYOUT_WORDSDIALOGSUBMITERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_switch_book, LAYOUT_WORDSDIALOGSWITCHBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_switch_book_remind, LAYOUT_WORDSDIALOGSWITCHBOOKREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_video_play_mobile, LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE);
    // Kept apart from the entry above: the two resource ids map to 19 and 20, never to the same
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_video_play_mobile2, LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_wrong_question_remind, LAYOUT_WORDSDIALOGWRONGQUESTIONREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_empty, LAYOUT_WORDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_already_study_words_card, LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_already_study_words_list, LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_custom_plan, LAYOUT_WORDSFRAGMENTCUSTOMPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_detail, LAYOUT_WORDSFRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_my_words, LAYOUT_WORDSFRAGMENTMYWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_options, LAYOUT_WORDSFRAGMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_personality_plan, LAYOUT_WORDSFRAGMENTPERSONALITYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_search_words, LAYOUT_WORDSFRAGMENTSEARCHWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_search_words_card, LAYOUT_WORDSFRAGMENTSEARCHWORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_setting, LAYOUT_WORDSFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_show_study_clock, LAYOUT_WORDSFRAGMENTSHOWSTUDYCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_card, LAYOUT_WORDSFRAGMENTWORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_index, LAYOUT_WORDSFRAGMENTWORDSINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_list, LAYOUT_WORDSFRAGMENTWORDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_list_words_card, LAYOUT_WORDSFRAGMENTWORDSLISTWORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_report, LAYOUT_WORDSFRAGMENTWORDSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_study, LAYOUT_WORDSFRAGMENTWORDSSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_wrong_words, LAYOUT_WORDSFRAGMENTWRONGWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_wrong_words_card, LAYOUT_WORDSFRAGMENTWRONGWORDSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_option, LAYOUT_WORDSITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_plan_message, LAYOUT_WORDSITEMPLANMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_question_option, LAYOUT_WORDSITEMQUESTIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_simple_preference_option, LAYOUT_WORDSITEMSIMPLEPREFERENCEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_simple_wheel, LAYOUT_WORDSITEMSIMPLEWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_student_message, LAYOUT_WORDSITEMSTUDENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_study_stage_progress, LAYOUT_WORDSITEMSTUDYSTAGEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_switch_book, LAYOUT_WORDSITEMSWITCHBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_teacher_message, LAYOUT_WORDSITEMTEACHERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_layout_index_word_card, LAYOUT_WORDSLAYOUTINDEXWORDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_layout_words_study_content, LAYOUT_WORDSLAYOUTWORDSSTUDYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_mark_easy_dialog, LAYOUT_WORDSMARKEASYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_restudy_dialog, LAYOUT_WORDSRESTUDYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_restudy_review_dialog, LAYOUT_WORDSRESTUDYREVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_search_history, LAYOUT_WORDSSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_small_report_fragment, LAYOUT_WORDSSMALLREPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_study_card_activity, LAYOUT_WORDSSTUDYCARDACTIVITY);
    // After this last put the table holds exactly 59 pairs, matching the switch cases and the
    // entries of the tag table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_study_card_video_play_activity, LAYOUT_WORDSSTUDYCARDVIDEOPLAYACTIVITY);
  }

  /**
   * Builds the binding for one inflated root view. The result is a new BindingImpl when layoutId
   * belongs to this module and the view's tag is that layout's expected tag, and null when
   * layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. When the layout is known but the tag is missing
   * or different, the method throws instead of returning. Nothing is cached, so two calls on the
   * same view construct two separate binding objects.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: R.layout.words_empty reads back 22 and selects the case LAYOUT_WORDSEMPTY. A
    // layout id from another module is absent, get returns 0, the if below is skipped, and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts of this module reach the tag check. For any other id the view is never read, so
    // an untagged view of a layout this mapper does not know causes no exception here.
    if(localizedLayoutId > 0) {
      // The tag is taken from the root view passed in and compared against one string literal per
      // layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag ends in a RuntimeException rather than a null result,
      // so the caller cannot mistake it for a layout this mapper does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each number from 1 to 59. Every case either returns a new binding or
      // throws IllegalArgumentException, so no case falls through into the next one.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag, "layout/" plus the layout name plus "_0", compared
        // with String.equals on the literal. A tag that is not a String, or a String with another
        // suffix such as _1, fails the test and reaches the throw.
        case  LAYOUT_WORDSACTIVITYINDEX: {
          if ("layout/words_activity_index_0".equals(tag)) {
            // The component and the view are handed to the constructor unchanged, and the new
            // instance is returned directly.
            return new WordsActivityIndexBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a mismatch between layout id and
          // tag shows in the exception text.
          throw new IllegalArgumentException("The tag for words_activity_index is invalid. Received: " + tag);
        }
        // The includ1 and includ2 tags differ only in one character. Because equals compares the
        // whole string, each view reaches only the binding of its own layout.
        case  LAYOUT_WORDSCARDDETAILINCLUD1: {
          if ("layout/words_card_detail_includ1_0".equals(tag)) {
            return new WordsCardDetailInclud1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_card_detail_includ1 is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSCARDDETAILINCLUD2: {
          if ("layout/words_card_detail_includ2_0".equals(tag)) {
            return new WordsCardDetailInclud2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_card_detail_includ2 is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGADDITIONQUESTION: {
          if ("layout/words_dialog_addition_question_0".equals(tag)) {
            return new WordsDialogAdditionQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_addition_question is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGALERTOLDSWITCH: {
          if ("layout/words_dialog_alert_old_switch_0".equals(tag)) {
            return new WordsDialogAlertOldSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_alert_old_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGBOTTOMOPTIONSLIST: {
          if ("layout/words_dialog_bottom_options_list_0".equals(tag)) {
            return new WordsDialogBottomOptionsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_bottom_options_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGCHANGEPLANASK: {
          if ("layout/words_dialog_change_plan_ask_0".equals(tag)) {
            return new WordsDialogChangePlanAskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_change_plan_ask is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGCLEARALLWRONG: {
          if ("layout/words_dialog_clear_all_wrong_0".equals(tag)) {
            return new WordsDialogClearAllWrongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_clear_all_wrong is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGCLEARSEARCHHISTORY: {
          if ("layout/words_dialog_clear_search_history_0".equals(tag)) {
            return new WordsDialogClearSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_clear_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGGUIDERESTUDYORREVIEW: {
          if ("layout/words_dialog_guide_restudy_or_review_0".equals(tag)) {
            return new WordsDialogGuideRestudyOrReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_guide_restudy_or_review is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGPERSONALITYEXPIRED: {
          if ("layout/words_dialog_personality_expired_0".equals(tag)) {
            return new WordsDialogPersonalityExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_personality_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGPROGRESSTIP: {
          if ("layout/words_dialog_progress_tip_0".equals(tag)) {
            return new WordsDialogProgressTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_progress_tip is invalid. Received: " + tag);
        }
        // This literal must match the tag key in InnerLayoutIdLookup character for character.
        // Changing it in only one place makes getLayoutId and this case disagree about the same
        // view.
        case  LAYOUT_WORDSDIALOGREIVEWALERT: {
          if ("layout/words_dialog_reivew_alert_0".equals(tag)) {
            return new WordsDialogReivewAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_reivew_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGSTUDYPRIORITYMODE: {
          if ("layout/words_dialog_study_priority_mode_0".equals(tag)) {
            return new WordsDialogStudyPriorityModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_study_priority_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGSUBMITCORRECTION: {
          if ("layout/words_dialog_submit_correction_0".equals(tag)) {
            return new WordsDialogSubmitCorrectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_submit_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGSUBMITERROR: {
          if ("layout/words_dialog_submit_error_0".equals(tag)) {
            return new WordsDialogSubmitErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_submit_error is invalid. Received: " + tag);
        }
        // A view tagged for words_dialog_switch_book_remind but passed with the
        // words_dialog_switch_book id lands here and throws. Matching is on the whole string, not
        // a prefix, so the longer tag never satisfies the shorter one.
        case  LAYOUT_WORDSDIALOGSWITCHBOOK: {
          if ("layout/words_dialog_switch_book_0".equals(tag)) {
            return new WordsDialogSwitchBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_switch_book is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGSWITCHBOOKREMIND: {
          if ("layout/words_dialog_switch_book_remind_0".equals(tag)) {
            return new WordsDialogSwitchBookRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_switch_book_remind is invalid. Received: " + tag);
        }
        // "layout/words_dialog_video_play_mobile_0" is not equal to
        // "layout/words_dialog_video_play_mobile2_0", so each of the two related layouts is built
        // only from its own tag.
        case  LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE: {
          if ("layout/words_dialog_video_play_mobile_0".equals(tag)) {
            return new WordsDialogVideoPlayMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_video_play_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGVIDEOPLAYMOBILE2: {
          if ("layout/words_dialog_video_play_mobile2_0".equals(tag)) {
            return new WordsDialogVideoPlayMobile2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_video_play_mobile2 is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSDIALOGWRONGQUESTIONREMIND: {
          if ("layout/words_dialog_wrong_question_remind_0".equals(tag)) {
            return new WordsDialogWrongQuestionRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_dialog_wrong_question_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSEMPTY: {
          if ("layout/words_empty_0".equals(tag)) {
            return new WordsEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_empty is invalid. Received: " + tag);
        }
        // The card and list layouts of this group share a long common prefix, but their numbers
        // are 23 and 24 and their literals differ, so the layout id picks the case and the tag
        // must agree with it.
        case  LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSCARD: {
          if ("layout/words_fragment_already_study_words_card_0".equals(tag)) {
            return new WordsFragmentAlreadyStudyWordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_already_study_words_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTALREADYSTUDYWORDSLIST: {
          if ("layout/words_fragment_already_study_words_list_0".equals(tag)) {
            return new WordsFragmentAlreadyStudyWordsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_already_study_words_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTCUSTOMPLAN: {
          if ("layout/words_fragment_custom_plan_0".equals(tag)) {
            return new WordsFragmentCustomPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_custom_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTDETAIL: {
          if ("layout/words_fragment_detail_0".equals(tag)) {
            return new WordsFragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTMYWORDS: {
          if ("layout/words_fragment_my_words_0".equals(tag)) {
            return new WordsFragmentMyWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_my_words is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTOPTIONS: {
          if ("layout/words_fragment_options_0".equals(tag)) {
            return new WordsFragmentOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_options is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTPERSONALITYPLAN: {
          if ("layout/words_fragment_personality_plan_0".equals(tag)) {
            return new WordsFragmentPersonalityPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_personality_plan is invalid. Received: " + tag);
        }
        // Worked example: a view tagged "layout/words_fragment_search_words_card_0" but passed
        // with R.layout.words_fragment_search_words reaches case 30 and throws
        // IllegalArgumentException. Passed with R.layout.words_fragment_search_words_card, it
        // reaches case 31 and yields WordsFragmentSearchWordsCardBindingImpl.
        case  LAYOUT_WORDSFRAGMENTSEARCHWORDS: {
          if ("layout/words_fragment_search_words_0".equals(tag)) {
            return new WordsFragmentSearchWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_search_words is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTSEARCHWORDSCARD: {
          if ("layout/words_fragment_search_words_card_0".equals(tag)) {
            return new WordsFragmentSearchWordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_search_words_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTSETTING: {
          if ("layout/words_fragment_setting_0".equals(tag)) {
            return new WordsFragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTSHOWSTUDYCLOCK: {
          if ("layout/words_fragment_show_study_clock_0".equals(tag)) {
            return new WordsFragmentShowStudyClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_show_study_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWORDSCARD: {
          if ("layout/words_fragment_words_card_0".equals(tag)) {
            return new WordsFragmentWordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWORDSINDEX: {
          if ("layout/words_fragment_words_index_0".equals(tag)) {
            return new WordsFragmentWordsIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_index is invalid. Received: " + tag);
        }
        // Both the layout id and the view come from the caller. If they disagree, the code throws
        // rather than building the binding that the tag names.
        case  LAYOUT_WORDSFRAGMENTWORDSLIST: {
          if ("layout/words_fragment_words_list_0".equals(tag)) {
            return new WordsFragmentWordsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWORDSLISTWORDSCARD: {
          if ("layout/words_fragment_words_list_words_card_0".equals(tag)) {
            return new WordsFragmentWordsListWordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_list_words_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWORDSREPORT: {
          if ("layout/words_fragment_words_report_0".equals(tag)) {
            return new WordsFragmentWordsReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_report is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWORDSSTUDY: {
          if ("layout/words_fragment_words_study_0".equals(tag)) {
            return new WordsFragmentWordsStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_words_study is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWRONGWORDS: {
          if ("layout/words_fragment_wrong_words_0".equals(tag)) {
            return new WordsFragmentWrongWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_wrong_words is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSFRAGMENTWRONGWORDSCARD: {
          if ("layout/words_fragment_wrong_words_card_0".equals(tag)) {
            return new WordsFragmentWrongWordsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_fragment_wrong_words_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMOPTION: {
          if ("layout/words_item_option_0".equals(tag)) {
            return new WordsItemOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_option is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMPLANMESSAGE: {
          if ("layout/words_item_plan_message_0".equals(tag)) {
            return new WordsItemPlanMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_plan_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMQUESTIONOPTION: {
          if ("layout/words_item_question_option_0".equals(tag)) {
            return new WordsItemQuestionOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_question_option is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMSIMPLEPREFERENCEOPTION: {
          if ("layout/words_item_simple_preference_option_0".equals(tag)) {
            return new WordsItemSimplePreferenceOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_simple_preference_option is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMSIMPLEWHEEL: {
          if ("layout/words_item_simple_wheel_0".equals(tag)) {
            return new WordsItemSimpleWheelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_simple_wheel is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMSTUDENTMESSAGE: {
          if ("layout/words_item_student_message_0".equals(tag)) {
            return new WordsItemStudentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_student_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMSTUDYSTAGEPROGRESS: {
          if ("layout/words_item_study_stage_progress_0".equals(tag)) {
            return new WordsItemStudyStageProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_study_stage_progress is invalid. Received: " + tag);
        }
        // This words_item_ layout has its own number, 49, apart from the words_dialog_switch_book
        // layouts, 17 and 18, so each resource id selects a different case.
        case  LAYOUT_WORDSITEMSWITCHBOOK: {
          if ("layout/words_item_switch_book_0".equals(tag)) {
            return new WordsItemSwitchBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_switch_book is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSITEMTEACHERMESSAGE: {
          if ("layout/words_item_teacher_message_0".equals(tag)) {
            return new WordsItemTeacherMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_item_teacher_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSLAYOUTINDEXWORDCARD: {
          if ("layout/words_layout_index_word_card_0".equals(tag)) {
            return new WordsLayoutIndexWordCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_layout_index_word_card is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSLAYOUTWORDSSTUDYCONTENT: {
          if ("layout/words_layout_words_study_content_0".equals(tag)) {
            return new WordsLayoutWordsStudyContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_layout_words_study_content is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSMARKEASYDIALOG: {
          if ("layout/words_mark_easy_dialog_0".equals(tag)) {
            return new WordsMarkEasyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_mark_easy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSRESTUDYDIALOG: {
          if ("layout/words_restudy_dialog_0".equals(tag)) {
            return new WordsRestudyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_restudy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSRESTUDYREVIEWDIALOG: {
          if ("layout/words_restudy_review_dialog_0".equals(tag)) {
            return new WordsRestudyReviewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_restudy_review_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSSEARCHHISTORY: {
          if ("layout/words_search_history_0".equals(tag)) {
            return new WordsSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_WORDSSMALLREPORTFRAGMENT: {
          if ("layout/words_small_report_fragment_0".equals(tag)) {
            return new WordsSmallReportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_small_report_fragment is invalid. Received: " + tag);
        }
        // Cases 58 and 59 handle two activity layouts whose names share a prefix. As elsewhere,
        // only the exact literal for the selected number is accepted.
        case  LAYOUT_WORDSSTUDYCARDACTIVITY: {
          if ("layout/words_study_card_activity_0".equals(tag)) {
            return new WordsStudyCardActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_study_card_activity is invalid. Received: " + tag);
        }
        // This is the last case, number 59. A layout added after it in alphabetical order would
        // take 60 and need its own constant, table entry, case and tag entry.
        case  LAYOUT_WORDSSTUDYCARDVIDEOPLAYACTIVITY: {
          if ("layout/words_study_card_video_play_activity_0".equals(tag)) {
            return new WordsStudyCardVideoPlayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for words_study_card_video_play_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // matched case returns or throws. Null is this mapper's answer for layouts it does not know.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array.
   * For a layout known to this module it reads only the first view's tag and throws if that tag is
   * null. Its switch has no cases, so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array yields null instead of an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload. An unknown id reads back 0 and skips
    // straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id through InnerLayoutIdLookup. It
   * returns 0 for a null tag or for a tag not in the table, so 0 is the "not found" value here as
   * it is in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so the holder class is not
    // initialized for such a call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, which fills
    // all 59 entries, and later calls reuse the filled map. Example: "layout/words_item_option_0"
    // gives R.layout.words_item_option, while "layout/words_item_option_1" gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missing key returns 0 instead of
    // throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for an id from InnerBrLookup. Ids 0 to 20 are filled, and
   * SparseArray.get returns null for any other id, which is returned as is. Example: 20 gives "vm"
   * and 21 gives null. The first call initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call with three fresh mapper instances: the androidx base adapters
   * mapper and the mappers of the com.evdanix.arch and com.evdanix.cet.library packages, in that
   * order. The capacity of 3 equals the number of adds. Lookups that this mapper answers with null
   * or 0 can then be made against those modules' mappers through the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evdanix.arch.DataBinderMapperImpl());
    result.add(new com.evdanix.cet.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table. Its static block runs on the first access to sKeys,
   * which happens in convertBrIdToString, not when DataBinderMapperImpl itself is initialized.
   */
  private static class InnerBrLookup {
    /**
     * Holds 21 entries with ids 0 to 20 and no gaps, so the initial capacity fits exactly. After
     * _all, the names appear in sorted order, and each id maps to exactly one name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 is _all, the data binding id that stands for every property at once rather than for a
      // single variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "adapter2");
      sKeys.put(3, "adapterPosition");
      sKeys.put(4, "bindLifecycleOwner");
      // click and clickProxy are separate variables with ids 5 and 6, so a binding's variable is
      // named by its id and never by a shared prefix.
      sKeys.put(5, "click");
      sKeys.put(6, "clickProxy");
      sKeys.put(7, "data");
      sKeys.put(8, "isLoading");
      sKeys.put(9, "isRight");
      sKeys.put(10, "isSameItem");
      sKeys.put(11, "isSelect");
      sKeys.put(12, "item");
      sKeys.put(13, "itemCount");
      sKeys.put(14, "message");
      sKeys.put(15, "option");
      sKeys.put(16, "progressAdapter");
      sKeys.put(17, "questionEvent");
      sKeys.put(18, "selectOption");
      sKeys.put(19, "spvm");
      sKeys.put(20, "vm");
    }
  }

  /**
   * Holder class for the tag-to-resource table used only by getLayoutId. Its map is built on the
   * first access to sKeys, which a null tag never triggers.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string. Every key has the form "layout/" plus a name plus "_0", and
     * each value is the R.layout id of that same name, so getLayoutId and the single-view
     * getDataBinder accept the same pairs of tag and layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // These keys must be the same literals that the switch in getDataBinder compares against. If
      // a key is changed in only one place, getLayoutId can return a layout whose binding then
      // fails its tag check.
      sKeys.put("layout/words_activity_index_0", R.layout.words_activity_index);
      sKeys.put("layout/words_card_detail_includ1_0", R.layout.words_card_detail_includ1);
      sKeys.put("layout/words_card_detail_includ2_0", R.layout.words_card_detail_includ2);
      sKeys.put("layout/words_dialog_addition_question_0", R.layout.words_dialog_addition_question);
      sKeys.put("layout/words_dialog_alert_old_switch_0", R.layout.words_dialog_alert_old_switch);
      sKeys.put("layout/words_dialog_bottom_options_list_0", R.layout.words_dialog_bottom_options_list);
      sKeys.put("layout/words_dialog_change_plan_ask_0", R.layout.words_dialog_change_plan_ask);
      sKeys.put("layout/words_dialog_clear_all_wrong_0", R.layout.words_dialog_clear_all_wrong);
      sKeys.put("layout/words_dialog_clear_search_history_0", R.layout.words_dialog_clear_search_history);
      sKeys.put("layout/words_dialog_guide_restudy_or_review_0", R.layout.words_dialog_guide_restudy_or_review);
      sKeys.put("layout/words_dialog_personality_expired_0", R.layout.words_dialog_personality_expired);
      sKeys.put("layout/words_dialog_progress_tip_0", R.layout.words_dialog_progress_tip);
      sKeys.put("layout/words_dialog_reivew_alert_0", R.layout.words_dialog_reivew_alert);
      sKeys.put("layout/words_dialog_study_priority_mode_0", R.layout.words_dialog_study_priority_mode);
      sKeys.put("layout/words_dialog_submit_correction_0", R.layout.words_dialog_submit_correction);
      sKeys.put("layout/words_dialog_submit_error_0", R.layout.words_dialog_submit_error);
      sKeys.put("layout/words_dialog_switch_book_0", R.layout.words_dialog_switch_book);
      sKeys.put("layout/words_dialog_switch_book_remind_0", R.layout.words_dialog_switch_book_remind);
      sKeys.put("layout/words_dialog_video_play_mobile_0", R.layout.words_dialog_video_play_mobile);
      // Worked example: "layout/words_dialog_video_play_mobile2_0" gives
      // R.layout.words_dialog_video_play_mobile2. That resource id then reads back 20 in
      // INTERNAL_LAYOUT_ID_LOOKUP, and the same tag passes case 20, so the two directions agree.
      sKeys.put("layout/words_dialog_video_play_mobile2_0", R.layout.words_dialog_video_play_mobile2);
      sKeys.put("layout/words_dialog_wrong_question_remind_0", R.layout.words_dialog_wrong_question_remind);
      sKeys.put("layout/words_empty_0", R.layout.words_empty);
      sKeys.put("layout/words_fragment_already_study_words_card_0", R.layout.words_fragment_already_study_words_card);
      sKeys.put("layout/words_fragment_already_study_words_list_0", R.layout.words_fragment_already_study_words_list);
      sKeys.put("layout/words_fragment_custom_plan_0", R.layout.words_fragment_custom_plan);
      sKeys.put("layout/words_fragment_detail_0", R.layout.words_fragment_detail);
      sKeys.put("layout/words_fragment_my_words_0", R.layout.words_fragment_my_words);
      sKeys.put("layout/words_fragment_options_0", R.layout.words_fragment_options);
      sKeys.put("layout/words_fragment_personality_plan_0", R.layout.words_fragment_personality_plan);
      sKeys.put("layout/words_fragment_search_words_0", R.layout.words_fragment_search_words);
      sKeys.put("layout/words_fragment_search_words_card_0", R.layout.words_fragment_search_words_card);
      sKeys.put("layout/words_fragment_setting_0", R.layout.words_fragment_setting);
      sKeys.put("layout/words_fragment_show_study_clock_0", R.layout.words_fragment_show_study_clock);
      sKeys.put("layout/words_fragment_words_card_0", R.layout.words_fragment_words_card);
      sKeys.put("layout/words_fragment_words_index_0", R.layout.words_fragment_words_index);
      sKeys.put("layout/words_fragment_words_list_0", R.layout.words_fragment_words_list);
      sKeys.put("layout/words_fragment_words_list_words_card_0", R.layout.words_fragment_words_list_words_card);
      sKeys.put("layout/words_fragment_words_report_0", R.layout.words_fragment_words_report);
      sKeys.put("layout/words_fragment_words_study_0", R.layout.words_fragment_words_study);
      sKeys.put("layout/words_fragment_wrong_words_0", R.layout.words_fragment_wrong_words);
      sKeys.put("layout/words_fragment_wrong_words_card_0", R.layout.words_fragment_wrong_words_card);
      sKeys.put("layout/words_item_option_0", R.layout.words_item_option);
      sKeys.put("layout/words_item_plan_message_0", R.layout.words_item_plan_message);
      sKeys.put("layout/words_item_question_option_0", R.layout.words_item_question_option);
      sKeys.put("layout/words_item_simple_preference_option_0", R.layout.words_item_simple_preference_option);
      sKeys.put("layout/words_item_simple_wheel_0", R.layout.words_item_simple_wheel);
      sKeys.put("layout/words_item_student_message_0", R.layout.words_item_student_message);
      sKeys.put("layout/words_item_study_stage_progress_0", R.layout.words_item_study_stage_progress);
      sKeys.put("layout/words_item_switch_book_0", R.layout.words_item_switch_book);
      sKeys.put("layout/words_item_teacher_message_0", R.layout.words_item_teacher_message);
      sKeys.put("layout/words_layout_index_word_card_0", R.layout.words_layout_index_word_card);
      sKeys.put("layout/words_layout_words_study_content_0", R.layout.words_layout_words_study_content);
      sKeys.put("layout/words_mark_easy_dialog_0", R.layout.words_mark_easy_dialog);
      sKeys.put("layout/words_restudy_dialog_0", R.layout.words_restudy_dialog);
      sKeys.put("layout/words_restudy_review_dialog_0", R.layout.words_restudy_review_dialog);
      sKeys.put("layout/words_search_history_0", R.layout.words_search_history);
      sKeys.put("layout/words_small_report_fragment_0", R.layout.words_small_report_fragment);
      sKeys.put("layout/words_study_card_activity_0", R.layout.words_study_card_activity);
      // The map holds 59 entries after this put, one per layout constant. Each value also appears
      // as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/words_study_card_video_play_activity_0", R.layout.words_study_card_video_play_activity);
    }
  }
}
