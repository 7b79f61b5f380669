/*
 * Forwards data and count requests unchanged to an MQA model that it builds with the same
 * ViewQAImp, and adds no logic of its own.
 */
package com.dalmevex.subscribe.presenter;

import com.dalmevex.subscribe.model.MQA;
import com.dalmevex.subscribe.ui.view.ViewQAImp;

public class PtrQA {
    ViewQAImp view;
    MQA model;
    public PtrQA(ViewQAImp view){
        this.view=view;
        model = new MQA(view);
    }

    public void requestData(long lecturerId,String type,int page,int pageSize) {
        model.requestData(lecturerId,type,page,pageSize);
    }
    public void requestDouCount() {
        model.requestDouCout();
    }
}
