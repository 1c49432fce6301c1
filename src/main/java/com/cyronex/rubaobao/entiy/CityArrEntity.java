/*
 * Three nested levels of the area tree: province, city and district, each with an id, a name, a
 * pid and, above the district level, a children list. Every level implements IPickerViewData by
 * returning its name, which is the text the picker shows in that column. Parsed objects use the
 * no-argument constructors, while the three-argument ones let code build a city or district by
 * hand.
 */
package com.cyronex.rubaobao.entiy;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the area tree, shown by the city picker (province, city, district).
 */
public class CityArrEntity implements IPickerViewData {

    private String id;
    private String name;
    private String pid;
    private List<ChildBeanX> children;

    public CityArrEntity() {

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public List<ChildBeanX> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    //市
    public static class ChildBeanX implements IPickerViewData {

        private String id;
        private String name;
        private String pid;
        private List<ChildBean> children;

        public ChildBeanX() {

        }

        /**
         * Sets only id, name and pid; children stays null, so a city built this way has no
         * districts for the third column.
         */
        public ChildBeanX(String id, String name, String pid) {
            this.id = id;
            this.name = name;
            this.pid = pid;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }

        public List<ChildBean> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        //区
        public static class ChildBean implements IPickerViewData {

            private String id;
            private String name;
            private String pid;

            public ChildBean() {

            }

            /**
             * Districts are the leaves of the tree and have no children field.
             */
            public ChildBean(String id, String name, String pid) {
                this.id = id;
                this.name = name;
                this.pid = pid;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPid() {
                return pid;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
