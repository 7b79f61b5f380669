/*
 * Loads the recommendation list for PtrRecommend and appends one fixed local entry to every list
 * it publishes. The last list is kept in recommendEntities, which decides how failures are handled
 * and also backs isAllReaded.
 */
package com.dalmevex.subscribe.model;

import com.dalmevex.subscribe.entity.RecommendEntity;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.presenter.PtrRecommend;

import java.util.ArrayList;
import java.util.List;

public class MRecommend implements MRecommendImp {
    PtrRecommend presenter;
    List<RecommendEntity> recommendEntities;

    public MRecommend(PtrRecommend presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getRecommendList() {
        JNetTool.sendRecommendList(new JResponse.Listener<String>() {
            @Override
            public void onSuccess(JResponse<String> response) {
                recommendEntities = JsonTool.parseRecommendList(response.resultInfo.getData(), MyAPP.getContext());
                addNative(recommendEntities);
                presenter.publish(recommendEntities);
            }

            @Override
            public void onFailed(JError error) {
                // A failure publishes only when no list has loaded yet, so an earlier list stays
                // in place; the net error is reported in that case alone.
                boolean noList = recommendEntities == null || recommendEntities.isEmpty();
                if (noList) {
                    addNative(recommendEntities);
                    presenter.publish(recommendEntities);
                }
                if (error.isNetError() && noList) {
                    presenter.netError();
                }
            }
        });
    }

    /**
     * When given null, it creates the list and stores it in the field, so callers that read the
     * field afterwards see it. The added entry uses -1 ids and target type -102 and is marked
     * read, so it never makes isAllReaded false.
     */
    private void addNative(List<RecommendEntity> recommendEntities) {
        if (recommendEntities == null) {
            recommendEntities = this.recommendEntities = new ArrayList<>();
        }

        RecommendEntity myLectureEntity = new RecommendEntity();
        myLectureEntity.setLectureId(-1);
        myLectureEntity.setMessageId(-1);
        myLectureEntity.setName("讲师");
        myLectureEntity.setTargetType(-102);
        myLectureEntity.setAvatar(null);
        myLectureEntity.setReaded(true);
        recommendEntities.add(myLectureEntity);
    }

    @Override
    public boolean isAllReaded() {
        if (recommendEntities == null || recommendEntities.isEmpty())
            return true;
        int i;
        // Stops at the first unread entry: for read, unread, read, i stops at 1, which is below
        // size 3, so the result is false.
        for (i = 0; i < recommendEntities.size(); i++) {
            if (!recommendEntities.get(i).isReaded())
                break;
        }
        return i >= recommendEntities.size();
    }
}
