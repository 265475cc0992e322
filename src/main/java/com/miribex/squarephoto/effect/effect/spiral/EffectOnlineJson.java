/*
 * Plain holders that fastjson fills from the decoded effect list: the root holds groups, each
 * group holds items, and each item points to one material. Each field has a getter and setter
 * named after its key, underscores kept, so binding needs no annotations. The classes do no
 * checking or conversion of their own.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import java.util.List;

/**
 * The online effect list as fastjson reads it: {"data": [group {name, desc, sort_num, conf: [item
 * {g_id, uniqid, sort_num, is_hot, is_new, is_rec, is_lock, is_aiplay, min_version, max_version,
 * material {name, desc, image, icon, width, height, data_zip}}]}]}.
 */
public class EffectOnlineJson {
    /**
     * This is null when the reply has no data key, so callers must check it before iterating.
     */
    private List<EffectDataBean> data;

    public List<EffectDataBean> getData() {
        return data;
    }

    public void setData(List<EffectDataBean> data) {
        this.data = data;
    }

    /**
     * A group of effects. The nested classes are static, so fastjson can create them without an
     * outer instance.
     */
    public static class EffectDataBean {
        private String name;
        private String desc;
        /**
         * Order of the group; each item carries its own sort_num as well.
         */
        private int sort_num;
        /**
         * The group's effects; null when the key is absent.
         */
        private List<EffectConfBean> conf;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public List<EffectConfBean> getConf() {
            return conf;
        }

        public void setConf(List<EffectConfBean> conf) {
            this.conf = conf;
        }

        /**
         * One effect entry of a group, linking its flags and version bounds to one material.
         */
        public static class EffectConfBean {
            private String g_id;
            private String uniqid;
            private int sort_num;
            /**
             * The is_* flags stay ints as in the JSON; a missing key reads as 0, and nothing here
             * turns them into booleans.
             */
            private int is_hot;
            private int is_new;
            private int is_rec;
            private int is_lock;
            private int is_aiplay;
            /**
             * Version bounds are kept as text; no comparison is done here.
             */
            private String min_version;
            private String max_version;
            /**
             * Null when the item has no material object.
             */
            private MaterialBean material;

            public String getG_id() {
                return g_id;
            }

            public void setG_id(String g_id) {
                this.g_id = g_id;
            }

            public String getUniqid() {
                return uniqid;
            }

            public void setUniqid(String uniqid) {
                this.uniqid = uniqid;
            }

            public int getSort_num() {
                return sort_num;
            }

            public void setSort_num(int sort_num) {
                this.sort_num = sort_num;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public int getIs_rec() {
                return is_rec;
            }

            public void setIs_rec(int is_rec) {
                this.is_rec = is_rec;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public int getIs_aiplay() {
                return is_aiplay;
            }

            public void setIs_aiplay(int is_aiplay) {
                this.is_aiplay = is_aiplay;
            }

            public String getMin_version() {
                return min_version;
            }

            public void setMin_version(String min_version) {
                this.min_version = min_version;
            }

            public String getMax_version() {
                return max_version;
            }

            public void setMax_version(String max_version) {
                this.max_version = max_version;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public void setMaterial(MaterialBean material) {
                this.material = material;
            }
        }
    }

    /**
     * Declared directly under EffectOnlineJson rather than under EffectConfBean, yet it is the
     * type of each item's material.
     */
    public static class MaterialBean {
        private String name;
        private String desc;
        private String image;
        private String icon;
        /**
         * Size of the material; 0 when the key is missing.
         */
        private int width;
        private int height;
        /**
         * Text of the data_zip key; nothing here resolves or checks it.
         */
        private String data_zip;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getData_zip() {
            return data_zip;
        }

        public void setData_zip(String data_zip) {
            this.data_zip = data_zip;
        }
    }
}
