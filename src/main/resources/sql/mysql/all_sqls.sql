### SQL templates shared by the program (none are looked up by key yet)
