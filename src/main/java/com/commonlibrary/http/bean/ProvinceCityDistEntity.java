/*
 * Holds one province parsed from the bundled province/city/district JSON, with its cities and each
 * city's districts, and gives the province name to the area picker through IPickerViewData. Values
 * come only from parsing, since there are no setters. The field names must equal the JSON keys,
 * because a reflective parser maps keys to fields by name.
 */
package com.commonlibrary.http.bean;

import com.commonlibrary.widget.picker.model.IPickerViewData;

import java.util.List;

/**
 * One province of the province/city/district JSON asset (an array of these).
 */
public class ProvinceCityDistEntity implements IPickerViewData {

    private String province;
    private String provinceid;
    private List<CitiesBean> cities;

    /**
     * The province's name, the text the area picker shows.
     */
    @Override
    public String getPickerViewText() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {

        private String city;
        private String cityid;
        /** May be null or empty for a city without districts. */
        private List<DistrictBean> district;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public List<DistrictBean> getDistrict() {
            return district;
        }

        /**
         * One district, the innermost level; its name and id come straight from the JSON.
         */
        public static class DistrictBean {

            private String area;
            private String areaid;

            public String getArea() {
                return area;
            }

            public String getAreaid() {
                return areaid;
            }
        }
    }
}
