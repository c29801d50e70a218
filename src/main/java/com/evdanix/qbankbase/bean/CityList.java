package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/** The cities whose real exam papers the real-paper list can be filtered by. */
public class CityList implements Serializable {

    /** a city: its id (-1: all cities) and name */
    public static class City implements Serializable {
        private int id;
        private String name;

        public City(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
