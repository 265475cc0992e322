/*
 * Holds the reply as nested plain beans with one getter and one setter per field, and computes
 * nothing. A key the reply leaves out leaves its field at the Java default: null for strings,
 * lists and objects, and 0 for numbers.
 */
package com.miribex.piceditor.editor.model;

import java.util.List;

/**
 * Reply of the sticker list service: groups (data) of packs (conf), each pack a material with
 * its icon, thumbnail prefix, image count and zip.
 */
public class StickerResJson {
    /**
     * Null until set, so callers walking data, then conf, then material should expect null at each
     * level.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of the reply, holding its packs in conf.
     */
    public static class DataBean {
        private List<ConfBean> conf;

        public List<ConfBean> getConf() {
            return conf;
        }

        public void setConf(List<ConfBean> conf) {
            this.conf = conf;
        }

        public static class ConfBean {
            /**
             * An order key for the pack; nothing here sorts by it.
             */
            private int sort_num;
            private MaterialBean material;

            public int getSort_num() {
                return sort_num;
            }

            public void setSort_num(int sort_num) {
                this.sort_num = sort_num;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public void setMaterial(MaterialBean material) {
                this.material = material;
            }

            public static class MaterialBean {
                private int id;
                private String name;
                /**
                 * The icon as the reply's string; it is not loaded here.
                 */
                private String icon;
                private String thumbs;
                /**
                 * Count of images in the pack, 0 when the reply leaves it out.
                 */
                private int data_number;
                /**
                 * Where the pack's zip is, kept as the reply's string.
                 */
                private String data_zip;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public int getData_number() {
                    return data_number;
                }

                public void setData_number(int data_number) {
                    this.data_number = data_number;
                }

                public String getData_zip() {
                    return data_zip;
                }

                public void setData_zip(String data_zip) {
                    this.data_zip = data_zip;
                }
            }
        }
    }
}
