/*
 * Gson entity for the recharge-history response: the inherited Msg plus the Data array of
 * PayRecordDataDao entries.
 */
package com.BrateFen.net.dao;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * 充值记录响应实体
 */
public class PayRecordDao extends BaseDao {

    /** 充值记录列表 */
    @SerializedName("Data")
    PayRecordDataDao[] records;

    public PayRecordDataDao[] getRecords() {
        return records;
    }

    public void setRecords(PayRecordDataDao[] records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "PayRecordDao{" +
                "Data='" + Arrays.toString(records) + '\'' +
                '}';
    }
}
