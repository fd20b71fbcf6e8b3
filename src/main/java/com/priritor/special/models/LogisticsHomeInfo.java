package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

/**
 * Logistics home data; holds the user type a verification form is filled in for.
 */
public class LogisticsHomeInfo extends ResponseObject {

    /**
     * A user type to verify as (its id picks the form), carrying what the first step of the form
     * took in on to the next step.
     */
    public static class UserTypeBean extends ResponseObject {
        private int id;
        private String inputName;
        private String inputCard;
        private String inputPhoto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }

        public String getInputCard() {
            return inputCard;
        }

        public void setInputCard(String inputCard) {
            this.inputCard = inputCard;
        }

        public String getInputPhoto() {
            return inputPhoto;
        }

        public void setInputPhoto(String inputPhoto) {
            this.inputPhoto = inputPhoto;
        }
    }
}
