/*
 * Carries a status code, a message and a reward string for an invite code answer; with no setters
 * or constructor, the private fields can only be filled by reflection.
 */
package cn.fenlanix.hw05.entity;

/**
 * Answer to an invite code (invitecode): the reward, or a message saying why not.
 */
public class InviteResult {
    private int status;
    private String message;
    private String reward;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getReward() {
        return reward;
    }
}
