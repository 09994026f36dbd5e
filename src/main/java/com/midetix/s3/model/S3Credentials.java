package com.midetix.s3.model;

import java.io.Serializable;

/**
 * The credentials that an S3BucketData carries. Serializable, as S3BucketData is and holds one.
 */
public class S3Credentials implements Serializable {
}
