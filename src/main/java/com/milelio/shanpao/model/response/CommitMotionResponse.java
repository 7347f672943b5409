/*
 * Response type with no fields, so it carries no reply data.
 */
package com.milelio.shanpao.model.response;

public class CommitMotionResponse {
}
