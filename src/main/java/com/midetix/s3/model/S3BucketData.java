/*
 * Serializable holder of S3 credentials, region, bucket and key. The private constructor means
 * instances come only from the nested Builder. Each Builder setter writes straight into one shared
 * instance and returns the builder for chaining.
 */
package com.midetix.s3.model;

import java.io.Serializable;

public class S3BucketData implements Serializable {

    private S3Credentials s3Credentials;
    private String region;
    private String bucket;
    private String key;

    /**
     * Private, so Builder is the only way to create an instance.
     */
    private S3BucketData() {
    }

    public S3Credentials getS3Credentials() {
        return s3Credentials;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }


    public static class Builder {

        /**
         * Created once per Builder. Every setter writes into it, and build returns it.
         */
        private S3BucketData s3BucketData;

        public Builder() {
            s3BucketData = new S3BucketData();
        }

        public Builder setCredentials(S3Credentials s3Credentials) {
            s3BucketData.s3Credentials = s3Credentials;
            return this;
        }

        public Builder setRegion(String region) {
            s3BucketData.region = region;
            return this;
        }

        public Builder setBucket(String bucket) {
            s3BucketData.bucket = bucket;
            return this;
        }

        public Builder setKey(String key) {
            s3BucketData.key = key;
            return this;
        }

        /**
         * Nothing is validated: any field never set stays null.
         */
        public S3BucketData build() {
            return s3BucketData;
        }

    }


}
