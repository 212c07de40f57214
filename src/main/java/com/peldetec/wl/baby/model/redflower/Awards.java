/*
 * Holds one int count and one reward string, with plain getters and setters and no checks.
 */
package com.peldetec.wl.baby.model.redflower;

/**
 * 一档奖励：攒够 flower_num 朵可得 flower_reward
 */
public class Awards {
    /**
     * Defaults to 0 if never set.
     */
    private int flower_num;
    private String flower_reward;

    public int getFlower_num() {
        return flower_num;
    }

    public void setFlower_num(int flower_num) {
        this.flower_num = flower_num;
    }

    public String getFlower_reward() {
        return flower_reward;
    }

    public void setFlower_reward(String flower_reward) {
        this.flower_reward = flower_reward;
    }
}
