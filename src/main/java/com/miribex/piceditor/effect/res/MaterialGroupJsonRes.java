/*
 * Mirrors the nesting of the store's group JSON: a GroupBean per group, whose conf list holds
 * ConfBean entries, each carrying a country code, hot and new flags and a sort order around one
 * MaterialBean, the effect itself. The outer class only namespaces these types. Field names keep
 * the JSON's underscored keys so a bean mapper can match them through the getter and setter names;
 * renaming a field or accessor breaks that match. Nothing here validates values: a missing key
 * leaves an int at 0 and a reference at null.
 */
package com.miribex.piceditor.effect.res;

import java.util.List;

/**
 * The effect store's groups as the material service sends them (fastjson beans).
 */
public class MaterialGroupJsonRes {

    /**
     * One store group, with its own icon, banner, zip and size alongside the list of its entries.
     */
    public static class GroupBean {
        private int id;
        private String name;
        private String icon;
        private String banner;
        private String images;
        private String group_zip;
        /**
         * Kept as text, as sent, while data_number below is an int; no parsing happens here.
         */
        private String data_size;
        private int data_number;
        /**
         * Orders groups; distinct from the sort_num of each ConfBean inside the group.
         */
        private int sort_num;
        /**
         * Null when the key is absent, so callers walking the entries must check it before
         * iterating.
         */
        private List<ConfBean> conf;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getBanner() { return banner; }
        public void setBanner(String banner) { this.banner = banner; }
        public String getImages() { return images; }
        public void setImages(String images) { this.images = images; }
        public String getGroup_zip() { return group_zip; }
        public void setGroup_zip(String group_zip) { this.group_zip = group_zip; }
        public String getData_size() { return data_size; }
        public void setData_size(String data_size) { this.data_size = data_size; }
        public int getData_number() { return data_number; }
        public void setData_number(int data_number) { this.data_number = data_number; }
        public int getSort_num() { return sort_num; }
        public void setSort_num(int sort_num) { this.sort_num = sort_num; }
        public List<ConfBean> getConf() { return conf; }
        public void setConf(List<ConfBean> conf) { this.conf = conf; }

        /**
         * One entry of a group: regional and display flags wrapped around a single material.
         */
        public static class ConfBean {
            /**
             * A String here, while GroupBean's id is an int; comparing them needs a conversion.
             */
            private String g_id;
            private String country_code;
            /**
             * Int flags as sent; is_new follows the same form.
             */
            private int is_hot;
            private int is_new;
            private int sort_num;
            /**
             * Null when the JSON entry has no material object.
             */
            private MaterialBean material;

            public String getG_id() { return g_id; }
            public void setG_id(String g_id) { this.g_id = g_id; }
            public String getCountry_code() { return country_code; }
            public void setCountry_code(String country_code) { this.country_code = country_code; }
            public int getIs_hot() { return is_hot; }
            public void setIs_hot(int is_hot) { this.is_hot = is_hot; }
            public int getIs_new() { return is_new; }
            public void setIs_new(int is_new) { this.is_new = is_new; }
            public int getSort_num() { return sort_num; }
            public void setSort_num(int sort_num) { this.sort_num = sort_num; }
            public MaterialBean getMaterial() { return material; }
            public void setMaterial(MaterialBean material) { this.material = material; }

            /**
             * The effect's own data: an int id plus the string uniqid, its thumbnail and zip
             * references, size text and description.
             */
            public static class MaterialBean {
                private int id;
                private String name;
                private String uniqid;
                private String small_img;
                private String data_zip;
                private String data_size;
                private String desc;

                public int getId() { return id; }
                public void setId(int id) { this.id = id; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getUniqid() { return uniqid; }
                public void setUniqid(String uniqid) { this.uniqid = uniqid; }
                public String getSmall_img() { return small_img; }
                public void setSmall_img(String small_img) { this.small_img = small_img; }
                public String getData_zip() { return data_zip; }
                public void setData_zip(String data_zip) { this.data_zip = data_zip; }
                public String getData_size() { return data_size; }
                public void setData_size(String data_size) { this.data_size = data_size; }
                public String getDesc() { return desc; }
                public void setDesc(String desc) { this.desc = desc; }
            }
        }
    }
}
