package com.evdanix.cet.entity;

import android.content.Context;

/**
 * The regions the address form's picker offers: provinces, their cities (CITIES[province]) and
 * the districts of each city (COUNTIES[province][city]). A short list of regions.
 */
public class AddressData {
    public static final String[] PROVINCES = {"北京市", "上海市", "广东省", "江苏省", "浙江省"};

    public final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"南京市", "苏州市"},
            {"杭州市", "宁波市"},
    };

    public static final String[][][] COUNTIES = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"天河区", "越秀区", "海珠区"}, {"福田区", "南山区", "罗湖区"}},
            {{"玄武区", "鼓楼区"}, {"姑苏区", "吴中区"}},
            {{"西湖区", "上城区"}, {"海曙区", "鄞州区"}},
    };

    public AddressData(Context context) {
    }
}
