/*
 * Loads one page of answers through AllAnswerModel and passes the model's result list, error or
 * exception to the attached AnswerListView. The view is kept until detachView clears it, and
 * results that arrive after that are dropped, not delivered.
 */
package community.answer2;

import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import app.answer.AnswerListView;
import community.answer.AllAnswerModel;

public class AllAnswerPresenter {
    private AnswerListView view;
    private AllAnswerModel model;

    public AllAnswerPresenter(AnswerListView view) {
        this.view = view;
        this.model=new AllAnswerModel();
    }

    public void loadAllAnswers(int fuDaoId, long ceShiId, long classId, int pageSize) {
     // The four ids go to the model unchanged. Each callback checks the view again because it can
     // run after detachView has cleared it.
     model.fetchAllAnswers(fuDaoId, ceShiId, classId, pageSize, new MVPModelCallbacks<List<AllAnswerBean>>() {
         @Override
         public void onSuccess(List<AllAnswerBean> allAnswerBeans) {
             if(view!=null){
                 view.showAnswers(allAnswerBeans);

             }
         }

         @Override
         public void onError(Throwable e) {
             if(view!=null){
                 view.onError(e);
             }

         }

         @Override
         public void onException(BaseModel baseModel) {
             if(view!=null){
                 view.onException(baseModel);
             }

         }
     });
    }


    public void detachView() {
        this.view = null;
    }
}
