package db;

/**
 * A query that Database.query runs.
 */
public interface SqlQuery {
}
