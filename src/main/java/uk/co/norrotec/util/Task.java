package uk.co.norrotec.util;

/**
 * A setting that a task reads.
 */
public interface Task
{
}
