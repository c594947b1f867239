// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// a point of a planned route.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    final double latitude;
    final double longitude;
    final String name;
    final int coordinateType;

    private BNRoutePlanNode(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        name = builder.name;
        coordinateType = builder.coordinateType;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private String name;
        private int coordinateType;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            this.coordinateType = coordinateType;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
