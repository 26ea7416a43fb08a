package com.evledor.dzb.adapter;

/** 获取列表数量的接口 */
public abstract interface CountSource
{
    /** 当前来源的条目数量 */
    abstract public int getCount();
    
    /** 当前来源的总数量 */
    abstract public int getTotalCount();
}
