// Stand-in for afinal's net.tsz.afinal.annotation.view.ViewInject: marks a field to be filled with the
// view of the given id (BaseLayout does the filling).
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();
}
