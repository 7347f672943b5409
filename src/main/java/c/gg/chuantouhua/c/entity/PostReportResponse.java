/*
 * Empty reply type for a report call; it adds nothing to BaseEntity.
 */
package c.gg.chuantouhua.c.entity;

public class PostReportResponse extends BaseEntity {
}
