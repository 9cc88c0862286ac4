/*
 * Gson-backed model of a JSON object whose checkBox array lists check boxes. Each check box has an
 * id, a check flag held as text, and an event array of Id/status pairs. Each nesting level has its
 * own objectFromData, which parses a JSON string straight into that level with a fresh Gson, so a
 * fragment can be read without its parent.
 */
package config;

import com.google.gson.Gson;

import java.util.List;

public class CheckBoxChangeBean {

    /**
     * Gson fills fields by exact name, so this needs the JSON key checkBox; a missing key leaves
     * it null.
     */
    private List<CheckBoxBean> checkBox;

    public static CheckBoxChangeBean objectFromData(String str) {

        // Malformed JSON makes Gson throw JsonSyntaxException, while empty input yields null
        // rather than an object.
        return new Gson().fromJson(str, CheckBoxChangeBean.class);
    }

    public List<CheckBoxBean> getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(List<CheckBoxBean> checkBox) {
        this.checkBox = checkBox;
    }

    public static class CheckBoxBean {

        private String checkBoxId;
        /**
         * Kept as a String, so any test of the flag must compare text rather than a boolean.
         */
        private String isCheck;
        private List<EventBean> event;

        public static CheckBoxBean objectFromData(String str) {

            return new Gson().fromJson(str, CheckBoxBean.class);
        }

        public String getCheckBoxId() {
            return checkBoxId;
        }

        public void setCheckBoxId(String checkBoxId) {
            this.checkBoxId = checkBoxId;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public List<EventBean> getEvent() {
            return event;
        }

        public void setEvent(List<EventBean> event) {
            this.event = event;
        }

        public static class EventBean {

            /**
             * Capitalised to match the JSON key Id, because Gson maps fields by their exact name.
             */
            private String Id;
            private int status;

            public static EventBean objectFromData(String str) {

                return new Gson().fromJson(str, EventBean.class);
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
