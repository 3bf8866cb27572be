/*
 * Holds the user's coupon list. Each coupon is Parcelable so it can travel between Android
 * components. The parcel layout is the eleven fields in declaration order, with ints written as
 * ints and strings as strings.
 */
package com.pelvalio.mall.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCouponEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {

        /** The coupon template. */
        private int coupon_id;
        /** This user's copy of the coupon. */
        private int user_coupon_id;
        /** 1 cash coupon (discount is the amount); otherwise a rate coupon (rate "0.8" is 8折). */
        private int coupon_type;
        private String title;
        private String desc;
        private String rule;
        private String discount;
        private String rate;
        /**
         * The usable window as received text. is_useable arrives separately and is not derived
         * from these times here.
         */
        private String use_start_time;
        private String use_end_time;
        /** 1 usable; 0 not usable (shown grey, cannot be picked). */
        private int is_useable;

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getUser_coupon_id() {
            return user_coupon_id;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getRule() {
            return rule;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRate() {
            return rate;
        }

        public String getUse_start_time() {
            return use_start_time;
        }

        public String getUse_end_time() {
            return use_end_time;
        }

        public int getIs_useable() {
            return is_useable;
        }

        /**
         * Rebuilds a coupon by reading three ints, seven strings and a final int, the exact order
         * writeToParcel emits. If title and desc swapped places in only one of the two methods,
         * each would receive the other's text.
         */
        protected ListBean(Parcel in) {
            coupon_id = in.readInt();
            user_coupon_id = in.readInt();
            coupon_type = in.readInt();
            title = in.readString();
            desc = in.readString();
            rule = in.readString();
            discount = in.readString();
            rate = in.readString();
            use_start_time = in.readString();
            use_end_time = in.readString();
            is_useable = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coupon_id);
            dest.writeInt(user_coupon_id);
            dest.writeInt(coupon_type);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(rule);
            dest.writeString(discount);
            dest.writeString(rate);
            dest.writeString(use_start_time);
            dest.writeString(use_end_time);
            dest.writeInt(is_useable);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by the Parcelable contract. Android looks up this static field to create
         * ListBean instances and typed arrays when unparcelling, for example a list read back with
         * readTypedList or getParcelableArrayList.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
