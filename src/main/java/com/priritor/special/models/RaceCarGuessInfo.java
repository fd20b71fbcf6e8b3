package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

import java.util.List;

/**
 * A page of the guess list (GuessHome/guesslist): the guess categories and the guesses of one.
 */
public class RaceCarGuessInfo extends ResponseObject {
    private List<CategorysBean> categorys;
    private List<GuessListBean> guesslist;

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public List<GuessListBean> getGuesslist() {
        return guesslist;
    }

    /**
     * A guess category, one tab of the guess page.
     */
    public static class CategorysBean extends ResponseObject {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One guess: type_id 1 reward, 2 odds, 3 jackpot; state 1 open, 2 waiting for the result, 3
     * closed.
     */
    public static class GuessListBean extends ResponseObject {
        private String id;
        private String title;
        private String type_id;
        private String description;
        private String odds;
        private String total_reward;
        private String state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType_id() {
            return type_id;
        }

        public String getDescription() {
            return description;
        }

        public String getOdds() {
            return odds;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public String getState() {
            return state;
        }
    }
}
