/*
 * Pairs a content string with a desc string through public fields, with no accessors.
 */
package com.dalmevex.subscribe.entity;

public class SearchMatchBean {
    public String content;
    public String desc;
}
