/*
 * Holds the summary shown before an order is placed: the delivery address, the goods with quantity
 * and unit price, the delivery options, the money figures as strings, and the available coupons.
 * Within this class only GoodsBean is Parcelable, so the goods list can be passed between Android
 * components on its own. The coupon list reuses MyCouponEntity.ListBean, which is Parcelable as
 * well. Everything else is plain getters over deserialised fields.
 */
package com.pelvalio.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfirmOrderInfoEntity {

    private String point_money;
    /** The delivery address; null when the user has none. */
    private AddressBean address;
    private List<GoodsBean> goods;
    /** Delivery options; the screen uses the first. */
    private List<DeliverBean> deliver;
    /**
     * The amounts stay strings as received. Point, total, coupon and real money are separate
     * fields, and this class does no arithmetic between them.
     */
    private String total_money;
    private String coupon_money;
    private String real_money;
    /**
     * A count held apart from the size of conpons; nothing here ties the two together.
     */
    private int conpons_count;
    private String diff_lottery_money;
    /**
     * Entries share the MyCouponEntity.ListBean type, so a coupon listed here parcels exactly like
     * one from the user's coupon list.
     */
    private List<MyCouponEntity.ListBean> conpons;

    public String getPoint_money() {
        return point_money;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<DeliverBean> getDeliver() {
        return deliver;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getReal_money() {
        return real_money;
    }

    public int getConpons_count() {
        return conpons_count;
    }

    public String getDiff_lottery_money() {
        return diff_lottery_money;
    }

    public List<MyCouponEntity.ListBean> getConpons() {
        return conpons;
    }

    public static class AddressBean {

        private int id;
        private String username;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Parcelable, so a GoodsBean or a list of them can go into an Intent or Bundle. The read order
     * in the constructor must match the write order in writeToParcel field for field.
     */
    public static class GoodsBean implements Parcelable {

        private String image;
        private String buy_num;
        private String sale_price;
        private String unit;
        private String goods_name;

        public String getImage() {
            return image;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getUnit() {
            return unit;
        }

        public String getGoods_name() {
            return goods_name;
        }

        /**
         * Reads the five strings back in the order writeToParcel wrote them. A new field has to be
         * added at the same position in both methods, or later values shift into the wrong fields.
         */
        protected GoodsBean(Parcel in) {
            image = in.readString();
            buy_num = in.readString();
            sale_price = in.readString();
            unit = in.readString();
            goods_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(buy_num);
            dest.writeString(sale_price);
            dest.writeString(unit);
            dest.writeString(goods_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR by name to rebuild GoodsBean objects and arrays
         * from a Parcel.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }

    public static class DeliverBean {

        private String deliver_money;
        /** 1 charges deliver_money; any other type is free delivery. */
        private int deliver_type;

        public String getDeliver_money() {
            return deliver_money;
        }

        public int getDeliver_type() {
            return deliver_type;
        }
    }
}
