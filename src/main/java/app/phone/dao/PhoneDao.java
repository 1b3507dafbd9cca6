/*
 * Declares phone-table operations: clearing and listing rows, load and refresh that take a
 * coroutine Continuation, and a Flow observed per QueryArgs.
 */
package app.phone.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;
import query.QueryArgs;

public interface PhoneDao {

    void deleteAll();

    List getAll();

    Object load(Continuation continuation);

    Flow observe(QueryArgs args);

    Object refresh(Continuation continuation);
}
