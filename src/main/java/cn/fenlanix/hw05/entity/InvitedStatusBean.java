/*
 * Wraps the invite dialog texts in one nested PopBean holding a top, a middle and a button
 * message. Unlike most response types here, both levels have setters, so an instance can also be
 * built or changed in code.
 */
package cn.fenlanix.hw05.entity;

/**
 * The texts of the invite code dialog.
 */
public class InvitedStatusBean {
    private PopBean pop;

    public PopBean getPop() {
        return pop;
    }

    public void setPop(PopBean pop) {
        this.pop = pop;
    }

    /**
     * The three strings stay null until a setter or a reader fills them, so each may be null when
     * shown.
     */
    public static class PopBean {
        private String top_message;
        private String mid_message;
        private String btn_message;

        public String getTop_message() {
            return top_message;
        }

        public void setTop_message(String top_message) {
            this.top_message = top_message;
        }

        public String getMid_message() {
            return mid_message;
        }

        public void setMid_message(String mid_message) {
            this.mid_message = mid_message;
        }

        public String getBtn_message() {
            return btn_message;
        }

        public void setBtn_message(String btn_message) {
            this.btn_message = btn_message;
        }
    }
}
