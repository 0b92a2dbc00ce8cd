/*
 * Holds one level's ball layout, its serve balls, its type and its target. Its methods count
 * entries of levballs.balls by different rules.
 */
package com.renrotix.petbubble;

public class Level 
{
	public Levballs levballs;
	public Serveballs serveballs;
	public int type;
	public int target;
	
	public Level()
	{
		levballs=new Levballs();
		serveballs=new Serveballs();
	}
	
	static class Levballs
	{
		int[][] rowBalls;
		int[] balls;
		int ballsNum;
		int lines;
		int oneline;
	}
	
	static class Serveballs
	{
		int[][] rowBalls;
		int[] balls;
		int lines;
		int oneline;
	}
	
	/**
	 * Counts every entry that is not 0 into ballsNum. Like the other counters, it needs
	 * levballs.balls to be set first.
	 */
	public void calNum()
	{
		int k=0;
		
		for(int j=0;j<levballs.balls.length;j++)
		{
			if(levballs.balls[j]!=0) k++;
		}
		
		levballs.ballsNum = k;
	}
	
	public int getBallNum(int type)
	{
		int k=0;
		
		for(int j=0;j<levballs.balls.length;j++)
		{
			if (type == levballs.balls[j])
			{
				k++;
			}
		}
		
		return k;
	}
	
	public int getFruitNum()
	{
		int k = 0;
		for(int j=0;j<levballs.balls.length;j++)
		{
			if (Ball.isFruit(levballs.balls[j])) k++;
		}
		return k;
	}
}
