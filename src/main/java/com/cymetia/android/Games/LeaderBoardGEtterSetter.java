package com.cymetia.android.Games;

/**
 * One leaderboard row: rank number, score and user name, all kept as text.
 */
public class LeaderBoardGEtterSetter {

    String name;
    String score;
    String number;

    public LeaderBoardGEtterSetter() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
