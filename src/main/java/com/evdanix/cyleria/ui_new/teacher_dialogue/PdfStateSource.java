/*
 * Marks each dialogue bean's PDF state from the locally stored PDF download records of one class,
 * as the source body of an RxJava Observable. The presenter subscribes to it on the io scheduler
 * and observes on the main thread. The beans are changed in place, and the presenter then hands
 * that same list to the view. The source emits no items, only completion, so subscribers act in
 * onComplete or onError.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue;

import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;

import app.helper.StringUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class PdfStateSource<T> implements ObservableOnSubscribe<T> {
   final ArrayList<TeacherDialogueBean> dialogueBeans;
   final int classId;

   PdfStateSource(int classId, ArrayList<TeacherDialogueBean> dialogueBeans) {
      this.classId = classId;
      this.dialogueBeans = dialogueBeans;
   }

   @Override
   public final void subscribe(@NotNull ObservableEmitter e) {
      DbHelp dbHelp = DbHelp.getInstance();
      DaoSession daoSession = dbHelp.getDaoSession();
      // download type 6 marks PDF records
      List<TextDownBean> pdfDownloadRecords = daoSession.getTextDownBeanDao().queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(this.classId), TextDownBeanDao.Properties.DownType.eq(6)).build().list();
      // With no stored PDF records for the class, every bean keeps whatever statePdf it already
      // had.
      if (StringUtils2.isNotEmpty(pdfDownloadRecords)) {
         Iterator<TeacherDialogueBean> beanIterator = this.dialogueBeans.iterator();

         while(beanIterator.hasNext()) {
            TeacherDialogueBean dialogueBean = beanIterator.next();
            Iterator<TextDownBean> recordIterator = pdfDownloadRecords.iterator();

            while(recordIterator.hasNext()) {
               TextDownBean pdfDownloadRecord = recordIterator.next();
               // The record's course id is narrowed to int before it is compared with the bean id.
               // The break means only the first matching record sets the state, and a bean with no
               // matching record is left unchanged.
               if ((int)pdfDownloadRecord.getCourseId() == dialogueBean.getId()) {
                  // A download state of 1 maps to statePdf 2 and any other value maps to 1. For
                  // example, a record with downState 0 gives statePdf 1.
                  dialogueBean.setStatePdf(pdfDownloadRecord.getDownState() == 1 ? 2 : 1);
                  break;
               }
            }
         }

         e.onComplete();
      } else {
         e.onComplete();
      }

   }
}
