/*
 * Empty class with no fields; unlike most entities here it does not extend BaseEntity.
 */
package c.gg.chuantouhua.c.entity;

public class GoodsCategory{
}
