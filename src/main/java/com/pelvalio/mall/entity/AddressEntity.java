/*
 * A list of saved delivery addresses; each row has the recipient's name and phone, the region
 * parts, the street address and a default flag.
 */
package com.pelvalio.mall.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** Serializable: the address list hands a row to the edit screen. */
    public static class ListBean implements Serializable {

        /**
         * The only numeric key of a row, and the value that tells two rows apart.
         */
        private int address_id;
        private String username;
        private String mobile;
        /**
         * The region comes as three separate strings, with the street detail in address, so a full
         * address line has to be joined from province, city, area and address.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /** 1 is the default address. */
        private int is_default;

        public int getAddress_id() {
            return address_id;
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

        public int getIs_default() {
            return is_default;
        }
    }
}
