package com.evledor.dzb.model;

/**
 * The signed-in user as the screens ask for him: his id and his city.
 */
public class User {
    private final long userId;
    private final String city;

    public User(long userId, String city) {
        this.userId = userId;
        this.city = city;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getCity() {
        return city;
    }
}
