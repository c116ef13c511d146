/*
 * Gson entity for the card-list response: the inherited Msg plus the Card array, read into an
 * ArrayList of UnionCardDao.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 银联卡列表响应实体
 */
public class UnionInfoDao extends BaseDao {

    /** 银行卡列表 */
    @SerializedName("Card")
    ArrayList<UnionCardDao> cards;

    /**
     * Null rather than empty when the Card key is absent.
     */
    public ArrayList<UnionCardDao> getCards() {
        return cards;
    }

    public void setCards(ArrayList<UnionCardDao> cards) {
        this.cards = cards;
    }

    @Override
    public String toString() {
        return "UnionInfoDao{" +
                "Card=" + cards +
                '}';
    }
}
