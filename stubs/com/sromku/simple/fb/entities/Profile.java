// Stand-in for the Simple Facebook library's profile entity.
package com.sromku.simple.fb.entities;

/**
 * Keeps id, name, email and gender; hometown and location always give null, and Properties.Builder
 * ignores the fields added to it.
 */
public class Profile {
    private final String id, name, email, gender;

    public Profile(String id, String name, String email, String gender) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.gender = gender;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public String getGender() { return gender; }

    public String getHometown() { return null; }

    public String getLocation() { return null; }

    public static class Properties {
        public static class Builder {
            public Builder add(String field) { return this; }

            public Properties build() { return new Properties(); }
        }
    }
}
