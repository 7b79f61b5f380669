package com.dalmevex.subscribe.ui.view;

import com.dalmevex.subscribe.entity.RecommendEntity;

import java.util.List;

/**
 * 推荐展示 UI 接口
 */
public interface ViewRecommendImp extends ViewImp {

    /**
     * 展示数据
     *
     * @param list 数据
     */
    void showList(List<RecommendEntity> list);
}
