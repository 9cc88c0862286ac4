/*
 * Gson model for JSON such as {"Spinner":[{"postition":"1","event":[{"Id":"a","status":1}]}]}.
 * Gson maps keys by field name by default, so the JSON keys must match these spellings exactly,
 * capitals included. Each objectFromData parses its string with a new Gson instance.
 */
package config;

import com.google.gson.Gson;

import java.util.List;

public class SpinnerSelectItemBean {

    private List<SpinnerBean> Spinner;

    public static SpinnerSelectItemBean objectFromData(String str) {

        return new Gson().fromJson(str, SpinnerSelectItemBean.class);
    }

    public List<SpinnerBean> getSpinner() {
        return Spinner;
    }

    public void setSpinner(List<SpinnerBean> Spinner) {
        this.Spinner = Spinner;
    }

    /**
     * A separate nested type from config.SpinnerBean: this one holds events with an int status
     * under a field named postition.
     */
    public static class SpinnerBean {
        private List<EventBean> event;
        private String postition;

        public static SpinnerBean objectFromData(String str) {

            return new Gson().fromJson(str, SpinnerBean.class);
        }

        public List<EventBean> getEvent() {
            return event;
        }

        public void setEvent(List<EventBean> event) {
            this.event = event;
        }

        public String getPostition() {
            return postition;
        }

        public void setPostition(String postition) {
            this.postition = postition;
        }

        public static class EventBean {
            private String Id;
            /**
             * status is an int here, so a non-numeric status in the JSON makes parsing fail.
             */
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
