/*
 * Root of the entity classes; it adds no state and only marks every subclass as Serializable.
 */
package c.gg.chuantouhua.c.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
