/*
 * Connects a recommendation view to an MRecommend model, and the model is built with this
 * presenter. getData asks the model for the list. netError, noData and publish relay results to
 * the view, passing 0 to the error and empty-state calls. Each relay is skipped when the view is
 * null.
 */
package com.dalmevex.subscribe.presenter;

import com.dalmevex.subscribe.entity.RecommendEntity;
import com.dalmevex.subscribe.model.MRecommend;
import com.dalmevex.subscribe.model.MRecommendImp;
import com.dalmevex.subscribe.ui.view.ViewRecommendImp;

import java.util.List;

public class PtrRecommend {
    private MRecommendImp model;
    private ViewRecommendImp view;

    public PtrRecommend(ViewRecommendImp view){
        this.view=view;
        model = new MRecommend(this);
    }
    public void getData() {
        if(model!=null){
            model.getRecommendList();
        }
    }

    public void netError() {
        if(view!=null){
            view.netError(0);
        }
    }

    public void noData() {
        if(view!=null){
            view.noData(0);
        }
    }

    public void publish(List<RecommendEntity> recommendEntityList) {
        if(view!=null){
            view.showList(recommendEntityList);
        }
    }

    public boolean isAllReaded() {
        return model.isAllReaded();
    }
}
