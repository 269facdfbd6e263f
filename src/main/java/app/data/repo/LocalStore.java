/*
 * Marker interface that declares no methods; LessonLocalStore is one class that implements it.
 */
package app.data.repo;

public interface LocalStore {

}
